/*
 * Draws an image view's bitmap through a BitmapShader that is scaled to cover the whole view and
 * centred (centre-crop), filling a path with three rounded corners. Each image setter converts its
 * input to a bitmap and calls updateShader, which rebuilds the paint and shader and then the
 * matrix through updateMatrix; onSizeChanged reruns the same chain. onDraw only fills the path
 * with that paint. A colour filter is kept in a field so that a paint created later picks it up.
 */
package com.talriro.wymtc.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.talriro.wymtc.chat.R;

public class ChatItemChildImageBubbleView extends AppCompatImageView {
    //气泡角度
    private int bubbleAngle;
    //箭头距离顶部
    private int arrowTop;
    //箭头宽度
    private int arrowWidth;
    //箭头大小
    private int arrowHeight;
    //箭头偏移量
    private int arrowOffset;
    //箭头位置
    private int arrowLocation;
    //四个角的圆弧 半径大小
    private int arcRadius;
    //箭头三角形周 大圆 半径
    private int arrowRadius;

    /**
     * Each constructor sets the same dp defaults and converts them to pixels first, so that any
     * attribute read by initAttributes afterwards overrides them.
     */
    public ChatItemChildImageBubbleView(Context context) {
        super(context);
        bubbleAngle = dipToPx(10);
        arrowTop = dipToPx(40);
        arrowHeight = dipToPx(20);
        arrowWidth = dipToPx(20);
        arrowOffset = 0;
        arrowLocation = 0;
        arcRadius = dipToPx(23);
        arrowRadius = dipToPx(12);
        initAttributes(null);
    }

    public ChatItemChildImageBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubbleAngle = dipToPx(10);
        arrowTop = dipToPx(40);
        arrowHeight = dipToPx(20);
        arrowWidth = dipToPx(20);
        arrowOffset = 0;
        arrowLocation = 0;
        arcRadius = dipToPx(23);
        arrowRadius = dipToPx(12);
        initAttributes(attrs);
    }

    public ChatItemChildImageBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bubbleAngle = dipToPx(10);
        arrowTop = dipToPx(40);
        arrowHeight = dipToPx(20);
        arrowWidth = dipToPx(20);
        arrowOffset = 0;
        arrowLocation = 0;
        arcRadius = dipToPx(23);
        arrowRadius = dipToPx(12);
        initAttributes(attrs);
    }

    /**
     * 设置自定义属性
     */
    private void initAttributes(AttributeSet attrs) {
        // A view built in code has no attributes and keeps the defaults. getDimension returns
        // pixels as a float, and the int cast truncates it.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChatItemChildImageBubbleView);
            bubbleAngle = (int) a.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_angle, bubbleAngle);
            arrowHeight = (int) a.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowHeight, arrowHeight);
            arrowOffset = (int) a.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowOffset, arrowOffset);
            arrowTop = (int) a.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowTop, arrowTop);
            arrowWidth = (int) a.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowWidth, arrowWidth);
            arrowLocation = a.getInt(R.styleable.ChatItemChildImageBubbleView_bubble_arrowLocation, arrowLocation);
            arcRadius = (int) a.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arcRadius, arcRadius);
            arrowRadius = (int) a.getDimension(R.styleable.ChatItemChildImageBubbleView_bubble_arrowRadius, arrowRadius);
            // The TypedArray must be recycled once it has been read, and not used again after
            // that.
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the normal ImageView drawing is skipped and only the
        // shaded path is drawn.
        if (getDrawable() == null) {
            return;
        }

        // Each assignment to bitmap is followed by updateShader, so a non-null bitmap means paint
        // and shader already exist.
        if (bitmap == null) {
            return;
        }

        // The path is inset by the padding, but the shader matrix uses the full view size, so
        // padding crops the image instead of shrinking it.
        RectF drawableRect = new RectF(getPaddingLeft(),
                getPaddingTop(),
                getRight() - getLeft() - getPaddingRight(),
                getBottom() - getTop() - getPaddingBottom());

        //气泡状的path
        Path bubblePath = new Path();
        // When arrowLocation is 0, the top-left corner stays square and the other three are
        // rounded. Any other value leaves the top-right corner square.
        if (arrowLocation == 0) {
            buildLeftArrowPath(drawableRect, bubblePath);
        } else {
            buildRightArrowPath(drawableRect, bubblePath);
        }

        canvas.drawPath(bubblePath, paint);

    }


    /**
     * Traces the outline counter-clockwise from the top-right point. Each corner arc uses an oval
     * of side 2 * arcRadius, for example 46 px when arcRadius is 23 px.
     */
    public void buildRightArrowPath(RectF drawableRect, Path bubblePath) {
        int rightadius = arrowRadius / 2;
        System.out.println("rightPadding:" + rightadius);
        bubblePath.moveTo(drawableRect.right, drawableRect.top);
        bubblePath.lineTo(drawableRect.left + arcRadius, drawableRect.top);
        // Starting at 270° (the top of the oval), a sweep of -90° runs to 180°, which rounds the
        // top-left corner.
        bubblePath.arcTo(new RectF(drawableRect.left, drawableRect.top, drawableRect.left + arcRadius * 2, drawableRect.top + arcRadius * 2), 270, -90);
        bubblePath.lineTo(drawableRect.left, drawableRect.bottom - arcRadius);
        bubblePath.arcTo(new RectF(drawableRect.left, drawableRect.bottom - arcRadius * 2, drawableRect.left + arcRadius * 2, drawableRect.bottom), 180, -90);
        bubblePath.lineTo(drawableRect.right - arcRadius, drawableRect.bottom);
        bubblePath.arcTo(new RectF(drawableRect.right - arcRadius * 2, drawableRect.bottom - arcRadius * 2, drawableRect.right, drawableRect.bottom), 90, -90);
        bubblePath.lineTo(drawableRect.right, drawableRect.top);
        bubblePath.close();
    }


    /**
     * Mirror of the right-hand path, traced clockwise from the top-left point so that top-left is
     * the square corner.
     */
    public void buildLeftArrowPath(RectF drawableRect, Path bubblePath) {
        int rightPadding = arrowRadius / 2;
        bubblePath.moveTo(drawableRect.left, drawableRect.top);
        bubblePath.lineTo(drawableRect.right - arcRadius, drawableRect.top);
        bubblePath.arcTo(new RectF(drawableRect.right - arcRadius * 2, drawableRect.top, drawableRect.right, drawableRect.top + arcRadius * 2), 270, 90);
        bubblePath.lineTo(drawableRect.right, drawableRect.bottom - arcRadius);
        bubblePath.arcTo(new RectF(drawableRect.right - arcRadius * 2, drawableRect.bottom - arcRadius * 2, drawableRect.right, drawableRect.bottom), 0, 90);
        bubblePath.lineTo(drawableRect.left + arcRadius, drawableRect.bottom);
        bubblePath.arcTo(new RectF(drawableRect.left, drawableRect.bottom - arcRadius * 2, drawableRect.left + arcRadius * 2, drawableRect.bottom), 90, 90);
        bubblePath.lineTo(drawableRect.left, drawableRect.top);
        bubblePath.close();
    }

    /**
     * The cover scale depends on the view size, so the matrix is rebuilt whenever the size
     * changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // bitmap is assigned before updateShader, which reads it.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // super has already resolved the resource, so getDrawable returns the loaded drawable.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * A BitmapDrawable hands back its own bitmap without a copy. Any other drawable is rendered
     * into a new bitmap at its intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // A ColorDrawable, or a drawable without an intrinsic size, is drawn into a 1x1
            // bitmap. The CLAMP shader then spreads that single pixel over the whole path.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }


    /**
     * ARGB_8888 keeps an alpha channel, so transparent drawables stay transparent after
     * conversion.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private BitmapShader shader;
    private ColorFilter colorFilter;
    private Bitmap bitmap;
    private Rect bounds;
    private Paint paint;
    private int imageHeight;
    private int imageWidth;
    private Matrix matrix;


    private void updateShader() {
        if (bitmap == null) {
            return;
        }

        // CLAMP repeats the edge pixels outside the bitmap. This only shows through where the
        // scaled image does not reach the path.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // A fresh Paint picks up the current colour filter. setColorFilter also applies a new
        // filter to the current Paint.
        paint = new Paint();
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
        }
        paint.setAntiAlias(true);
        paint.setShader(shader);

        // These sizes are cached for updateMatrix, which must run after them.
        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

        updateMatrix();
        invalidate();
    }

    /**
     * The filter is stored so the next paint built by updateShader applies it. If no paint exists
     * yet, this only records the filter.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Does not call super.
        this.colorFilter = colorFilter;
        if (paint != null) {
            paint.setColorFilter(colorFilter);
            invalidate();
        }
    }

    /**
     * Picks the larger of the two axis scales so the image covers the view, then centres the
     * overflow. For example, a 200x100 bitmap in a 100x100 view gives 20000 > 10000, so scale =
     * 100/100 = 1 and dx = (100 - 200) * 0.5 = -50, cropping 50 px from each side.
     */
    private void updateMatrix() {
        matrix = new Matrix();
        matrix.set(null);

        // Before layout the size is 0x0. The test is then false and scale becomes 0, so nothing is
        // drawn until onSizeChanged rebuilds the matrix.
        bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        float scale = 0;
        float dx = 0;
        float dy = 0;

        // 按比例缩放以铺满控件，并居中裁剪
        if (imageWidth * bounds.height() > bounds.width() * imageHeight) {
            scale = (float) bounds.height() / imageHeight;
            dx = (bounds.width() - imageWidth * scale) * 0.5f;
        } else {
            // For a 100x200 bitmap in a 100x100 view, 10000 is not greater than 20000, so scale =
            // 1 and dy = -50, which crops the top and bottom.
            scale = (float) bounds.width() / imageWidth;
            dy = (bounds.height() - imageHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // The offsets are snapped to whole pixels by adding 0.5 and truncating.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        shader.setLocalMatrix(matrix);
    }

    /**
     * dip转为PX
     */
    private int dipToPx(int dip) {
        // Scales by the display density and truncates, so dipToPx(23) gives 46 px at density 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext().getResources().getDisplayMetrics());
    }
}
