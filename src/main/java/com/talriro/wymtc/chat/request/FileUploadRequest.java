/*
 * Uploads a local file for a consult together with its kind, compress flag and order key, and
 * parses the reply into an AddressResponse.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.AddressResponse;

import org.json.JSONObject;

/** Uploads a consult attachment (kind 1 image, 2 voice) from a local path; the reply names its kanoId. */
public class FileUploadRequest extends ChatBaseRequest<AddressResponse> {

    public FileUploadRequest(int kind, String path, int compress, String orderKey) {
        super("/mtcchat/file/upload");
        param("kind", kind);
        // Only path is registered with fileParam, unlike the other fields, so it must name a local
        // file.
        fileParam("file", path);
        param("compress", compress);
        param("orderKey", orderKey);
    }

    @Override
    protected AddressResponse result(JSONObject json) {
        return new AddressResponse(json);
    }
}
