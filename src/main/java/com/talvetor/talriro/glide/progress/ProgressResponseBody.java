/*
 * Wraps a response body so that reading it reports progress: a() and b() delegate to the wrapped
 * body, while c() returns l.a applied to a counting wrapper of the body's source. That result is
 * built on the first call and cached, so counting starts once.
 */
package com.talvetor.talriro.glide.progress;

import android.support.annotation.NonNull;

import java.io.IOException;

import b.ac;
import b.u;

import c.c_2;
import c.e;
import c.h;
import c.l;
import c.s;

public class ProgressResponseBody extends ac
{
    private String url;

    private ac body;

    private ProgressListener progressListener;

    private e source;

    public ProgressResponseBody(String url, ac responseBody, ProgressListener progressListener)
    {
        this.url = url;
        this.body = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public u a()
    {
        return body.a();
    }

    @Override
    public long b()
    {
        return body.b();
    }

    @Override
    public e c()
    {
        if (source == null)
        {
            source = l.a(wrapSource(body.c()));
        }
        return source;
    }

    private s wrapSource(s source)
    {
        s forwardingSource = new h(source)
        {
            long totalBytesRead = 0L;

            @Override
            public long a(@NonNull c_2 sink, long byteCount) throws IOException
            {
                long bytesRead = super.a(sink, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                if (progressListener != null)
                {
                    // Percent is the running byte total over b(), e.g. 512 of 2048 gives 25; the
                    // end-of-stream read returns -1, adds 0 and reports isComplete true.
                    int percent = (int) (totalBytesRead * 1.0f / ProgressResponseBody.this.b() * 100);
                    boolean isComplete = bytesRead == -1;
                    progressListener.onProgress(percent, isComplete, null);
                }
                return bytesRead;
            }
        };
        return forwardingSource;
    }
}
