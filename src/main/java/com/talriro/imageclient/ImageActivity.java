/*
 * Shows images from an image server one at a time. The user can swipe between the files of a
 * series, step or play the frames of a multi-frame file, pan and zoom, and change window width and
 * center by touch, with the series listed as thumbnails in a sidebar. onCreate starts
 * SeriesListTask, which fills seriesList from the file-name server; when it completes, it starts
 * one ThumbnailTask per series and a FrameTask for the first image. Each image load runs
 * fetchFrameBitmap on a worker thread and showFrame on the main thread. The loadReady flag holds
 * back further frame loads from touch, buttons and the play timer until the current load ends,
 * while the current file, frame, window values and imageInfo are fields shared by all these paths.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talriro.gesture.GestureUtils;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the touch listener for its own image view; onTouch picks, from the region of the first
 * touch, whether a drag pans, zooms, changes file or changes the window values.
 */
public class ImageActivity extends Activity implements View.OnTouchListener {
    private ImageView imageView = null;

    private TextView topLeftInfo = null;
    private TextView topRightInfo = null;
    private TextView bottomLeftInfo = null;
    private TextView bottomRightInfo = null;

    private ImageView headerLeftButton = null;
    private ImageButton prevFrameButton = null;
    private ImageButton playButton = null;
    private ImageButton nextFrameButton = null;
    private ImageView headerRightButton = null;

    private ScrollView sidebarScroll = null;
    private RelativeLayout playBar = null;

    /**
     * Holds the file paths grouped by series name as loadSeriesList adds them; a series position
     * doubles as a thumbnail index, so thumbnail view ids are 200 plus that position.
     */
    private SeriesList seriesList = new SeriesList();
    /**
     * -1 until showSeriesList picks a series from the returned list.
     */
    private int seriesIndex = -1;

    private ExamArgs examInfo = null;

    // Touch modes
    private int touchMode = 1;
    private int initialMode = 1;
    private int defaultMode = 1;

    private boolean moved = false;

    // Geometry of screen
    private int screenWidth = 0;
    private int screenHeight = 0;

    // File index in the series and frame index in the file
    private int frameIndex = 0;
    /**
     * Stepping paths wrap imageIndex modulo imageInfo.frameCount, and it is sent to the server as
     * frameNumber.
     */
    private int imageIndex = 0;

    // play
    private int playState = 0;// 0-pause 1-play
    /**
     * A new Timer is built on each press of play and cancelled on pause, frame step, thumbnail
     * change or destroy; a cancelled java.util.Timer can't schedule again, hence the fresh
     * instance.
     */
    Timer playTimer = null;

    /**
     * Built on the main thread with the activity, so ticks posted from the Timer thread become
     * frame loads on the main thread. Message 1 advances imageIndex by one with wrap-around: with
     * frameCount 5, index 4 goes to 0. A tick arriving while loadReady is false is dropped rather
     * than queued, so playback runs no faster than the loads.
     */
    public Handler frameHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){

            if (msg.what == 1){
                if (loadReady){
                    loadReady = false;
                    imageIndex = ++imageIndex % imageInfo.frameCount;
                    new FrameTask().execute(new String[]{seriesList.getSeries(seriesIndex).getFilePath(frameIndex),String.valueOf(windowWidth),String.valueOf(windowCenter),String.valueOf(imageIndex)});
                }

            }
            super.handleMessage(msg);
        }

    };

    // Image information
    ImageInfo imageInfo = null;

    /**
     * Serial number of the series last shown; showFrame compares the new imageInfo.serialNo
     * against it.
     */
    private String lastSeriesId = null;

    // Current properties
    private int windowWidth  = -1;
    /**
     * -1 in both means unset: fetchFrameBitmap then adopts the server's values, and a thumbnail
     * click resets both to -1 so the new series starts from its own values.
     */
    private int windowCenter = -1;
    /**
     * Also false until the first frame arrives, so swipes, window drags and frame steps do nothing
     * before then.
     */
    private boolean loadReady = false;
    Bitmap currentBitmap = null;

    // Matrices to record the transform
    private Matrix baseMatrix = new Matrix();
    /**
     * baseMatrix is built during a drag and savedMatrix is its snapshot at touch-down; each move
     * rebuilds baseMatrix from the snapshot, so offsets measured from startPoint are not applied
     * twice.
     */
    private Matrix savedMatrix = new Matrix();


    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    // Scales
    private float zoomScale = 1f;

    // Two-pointer properties
    private float pointerSpacing = 1f;
    private float pointerAngle = 0;

    /**
     * Launch parameters from the intent; they supply both server addresses and the series-list
     * request fields, and are passed on to the report screen.
     */
    private ImageParams args = null;

    /**
     * Packs params as a Serializable extra under KEY_ARGS, the key onCreate reads them back from.
     */
    public static Intent createIntent(Context context, ImageParams params){
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(KEY_ARGS, params);
        return intent;
    }

    private static final String KEY_ARGS = "ImageActivity.KEY_ARGS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting flags
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image);

        Intent intent = getIntent();
        // args must be present: fetchFrameBitmap, fetchThumbnail and loadSeriesList all read their
        // server addresses from it.
        args = (ImageParams) intent.getSerializableExtra(KEY_ARGS);

        Display display = getWindowManager().getDefaultDisplay();
        Point sizePoint = new Point();

        display.getSize(sizePoint);
        // screenWidth sets the requested image width in columns and, divided by six, the thumbnail
        // size; both dimensions feed the touch-region test and the zoom pivot.
        screenWidth = sizePoint.x;
        screenHeight = sizePoint.y;

        // The display metrics take precedence over the display size
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        sidebarScroll = (ScrollView) findViewById(R.id.slsidebar);
        playBar = (RelativeLayout)findViewById(R.id.rlplay);

        // Info
        topLeftInfo = (TextView)findViewById(R.id.tvInfo_lt);
        topRightInfo = (TextView)findViewById(R.id.tvInfo_rt);
        bottomLeftInfo = (TextView)findViewById(R.id.tvInfo_lb);
        bottomRightInfo = (TextView)findViewById(R.id.tvInfo_rb);

        imageView = (ImageView)findViewById(R.id.ivImg);
        // The activity handles touches on the image itself; onTouch returns true so the view keeps
        // receiving the move events of a gesture.
        imageView.setOnTouchListener(this);


        headerLeftButton = (ImageView)findViewById(R.id.header_left_btn);
        // One ControlClickListener class serves every button, because onClick dispatches on the
        // view id.
        headerLeftButton.setOnClickListener(new ControlClickListener());

        headerRightButton = (ImageView)findViewById(R.id.header_right_btn);
        headerRightButton.setOnClickListener(new ControlClickListener());

        prevFrameButton = (ImageButton)findViewById(R.id.btprevframe);
        prevFrameButton.setOnClickListener(new ControlClickListener());

        playButton = (ImageButton)findViewById(R.id.btplay);
        playButton.setOnClickListener(new ControlClickListener());

        nextFrameButton = (ImageButton)findViewById(R.id.btnextframe);
        nextFrameButton.setOnClickListener(new ControlClickListener());

        // 添加报告按钮
        addReportButton();

        // Start series request
        new SeriesListTask().execute(args);


    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onDestroy()
    {
        // Stopping the timer and dropping any queued tick keeps further ticks from starting frame
        // loads after destroy.
        if (playTimer != null){
            playTimer.cancel();
        }
        frameHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean ret = true;

        int id = item.getItemId();
        if( id == R.id.action_settings){

            Intent intent = new Intent();
            intent.setClass(ImageActivity.this, SetActivity.class);
            startActivity(intent);

        } else {
            ret = super.onOptionsItemSelected(item);
        }


        return ret;

    }


    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Plays the leftin/rightout animations when a running instance receives a new intent; the
        // new intent is not read, so the args from onCreate stay in use.
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    /**
     * Picks a behaviour from touchMode, which GestureUtils.getTouchRegion sets at touch-down: 0
     * pans, -1 zooms, 1 steps between files of the series and 2 adjusts window width and center.
     * Only pan and zoom change baseMatrix, which is put on the view at the end only when moveflag
     * was set. Exceptions are caught and printed, and true is returned in every case.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;

        int pointerCount = event.getPointerCount();

        boolean moveflag = false;
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Starting from the view's current matrix lets a pan or zoom continue from
                    // where the last gesture or showFrame left the image.
                    baseMatrix.set(imageView.getImageMatrix());
                    savedMatrix.set(baseMatrix);

                    startPoint.set(event.getX(), event.getY());

                    // The region of the first touch fixes the mode for the rest of the gesture
                    // unless a second finger picks it again.
                    touchMode = GestureUtils.getTouchRegion(event, screenWidth, screenHeight);

                    sidebarScroll.setVisibility(View.GONE);

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger counts only when calculateDistance reports more than 10;
                    // then the snapshot, midpoint and mode are taken again with two pointers down.
                    if(pointerCount == 2){

                        pointerSpacing = GestureUtils.calculateDistance(event);
                        pointerAngle = GestureUtils.calculateRotation(event);

                        if (pointerSpacing > 10f) {
                            savedMatrix.set(baseMatrix);
                            GestureUtils.calculateMidPoint(midPoint, event);
                            touchMode = GestureUtils.getTouchRegion(event, screenWidth, screenHeight);

                        }


                    }

                    sidebarScroll.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Pan applies the total offset since touch-down to the snapshot, which is why
                    // startPoint is not moved here.
                    if(touchMode == 0){

                        float dx = event.getX() - startPoint.x;

                        baseMatrix.set(savedMatrix);

                        baseMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

                        moveflag = true;
                        moved = false;
                        moveflag = true;
                    } else if(touchMode == -1){

                        float dy = event.getY() - startPoint.y;

                        // Zoom starts after 3 px of vertical drag, and dragging up (negative dy)
                        // enlarges. With screenHeight 2000 and dy -200, scale = 1 + 200/2000*3 =
                        // 1.3, applied to the snapshot about the screen center. startPoint stays
                        // put, so scale comes from the whole drag, while zoomScale multiplies in
                        // each event's scale and is held between 0.1 and 20.
                        if(Math.abs(dy) > 3){
                            float scale = 1 + (-dy/ screenHeight * 3);
                            zoomScale *= scale;
                            if(zoomScale < 0.1f){
                                zoomScale = 0.1f;
                            }
                            if(zoomScale > 20f){
                                zoomScale = 20f;
                            }

                            baseMatrix.set(savedMatrix);
                            baseMatrix.postScale(scale, scale, screenWidth/2, screenHeight/2);

                            moveflag = true;
                        }
                    } else if(touchMode == 1){

                        float dx = event.getX() - startPoint.x;

                        // A horizontal move over 20 px steps one file, then startPoint resets, so
                        // a long drag steps once per further 20 px; while a load is pending the
                        // step is skipped, not queued.
                        if(Math.abs(dx) > 20){

                            if (loadReady){
                                int count = seriesList.getSeries(seriesIndex).getFilePathCount();

                                // A rightward drag goes forward with wrap-around, so with 5 files
                                // index 4 goes to 0; a series of one file doesn't change.
                                if(dx > 0){

                                    // Next image
                                    if(count > 1){
                                        loadReady = false;
                                        frameIndex++;
                                        frameIndex = frameIndex % seriesList.getSeries(seriesIndex).getFilePathCount();

                                        new FrameTask().execute(new String[]{seriesList.getSeries(seriesIndex).getFilePath(frameIndex),String.valueOf(windowWidth),String.valueOf(windowCenter),null});
                                    }
                                } else {

                                    // Previous image
                                    if(count > 1){
                                        loadReady = false;
                                        // Going back from 0 first jumps to count so the decrement
                                        // lands on the last file: count 5 gives 5, then 4.
                                        if(frameIndex == 0){
                                            frameIndex = count;
                                        }

                                        frameIndex--;
                                        frameIndex = frameIndex % count;
                                        new FrameTask().execute(new String[]{seriesList.getSeries(seriesIndex).getFilePath(frameIndex),String.valueOf(windowWidth),String.valueOf(windowCenter),null});
                                    }
                                }
                            }

                            startPoint.set(event.getX(), event.getY());
                            moved = false;
                        }
                    } else if(touchMode == 2){

                        // Window drag: vertical movement shifts windowCenter and horizontal
                        // movement shifts windowWidth at twice the rate, both scaled by facts.
                        String imagePath = seriesList.getSeries(seriesIndex).getFilePath(frameIndex);
                        float dx = event.getX() - startPoint.x;
                        float dy = event.getY() - startPoint.y;

                        // facts grows with |windowWidth|: 1 up to 1000, 2 up to 5000, then 5, 10,
                        // 20, 40 and 60 past 5000, 10000, 20000, 30000 and 40000. With windowWidth
                        // 3000 and a move of dx 20, dy -16, windowCenter drops by 32 and
                        // windowWidth rises by 80.
                        int facts = 2;
                        int absWinCenter = Math.abs(windowWidth);

                        if(absWinCenter <= 1000){
                            facts = 1;
                        }
                        if(absWinCenter > 5000){
                            facts = 5;
                        }
                        if(absWinCenter > 10000){
                            facts = 10;
                        }
                        if(absWinCenter > 20000){
                            facts = 20;
                        }
                        if(absWinCenter > 30000){
                            facts = 40;
                        }
                        if(absWinCenter > 40000){
                            facts = 60;
                        }

                        // Values change only after 15 px on either axis and while no load is
                        // pending; startPoint then resets, so the next change is measured from
                        // here.
                        if(loadReady && (Math.abs(dx) > 15 || Math.abs(dy) > 15)){
                            loadReady = false;

                            windowCenter += dy * facts;
                            windowWidth += dx * 2 * facts;



                            // A frame number is sent only for multi-frame files, so single-frame
                            // images are requested without one.
                            new FrameTask().execute(new String[]{imagePath, String.valueOf(windowWidth), String.valueOf(windowCenter), (imageInfo != null && imageInfo.frameCount > 1) ? String.valueOf(imageIndex) : null});

                            startPoint.set(event.getX(), event.getY());
                            moved = false;
                        }
                    }
                    break;

            }// end of switch
        }catch (Exception e){
            e.printStackTrace();
        }

        // Swipe and window changes update the view through showFrame rather than through this
        // matrix.
        if (moveflag){
            imageView.setImageMatrix(baseMatrix);
        }
        return true;
    }

    /**
     * Adds the report entry to the sidebar ahead of the thumbnails, which ThumbnailTask appends
     * later; onClick recognises it by the fixed id 10000, and it has the same screenWidth/6 size
     * as a thumbnail.
     */
    private void addReportButton(){

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.llsidebar);


        ImageView view = new ImageView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 6, screenWidth / 6));
        view.setId(10000);

        view.setImageResource(R.drawable.img_baogao);

        view.setOnClickListener(new ControlClickListener());

        linearLayout.addView(view);
    }

    /**
     * Appends a thumbnail view with id 200 plus the series position, which onClick turns back into
     * seriesIndex. Views are appended in the order ThumbnailTask results arrive, so sidebar order
     * can differ from series order.
     */
    private void addThumbnail(Bitmap bitmap, int thumbIndex){

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.llsidebar);


        ImageView view = new ImageView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 6, screenWidth / 6));
        view.setId(200 + thumbIndex);

        Series series = seriesList.getSeries(thumbIndex);
        Drawable drawable = buildThumbnailDrawable(bitmap, series.getName());

        // The composed thumbnail is set as the background, leaving the view's image slot empty.
        view.setBackgroundDrawable(drawable);
        view.setOnClickListener(new ControlClickListener());

        linearLayout.addView(view);

    }


    /**
     * Runs on a FrameTask worker thread. Posts path, the screen width as columns, and whichever of
     * frameNumber, windowCenter and windowWidth are given to args.imageServer, expects a JSON body
     * with a Base64 image field, and returns the decoded bitmap. It also sets imageInfo, and
     * possibly windowWidth and windowCenter, which the main thread reads later in showFrame. A
     * non-200 status or an exception caught by the outer block yields null.
     */
    public Bitmap fetchFrameBitmap(String path, String windowWidth, String windowCenter, String frameNumber){
        Bitmap retBitmap = null;
        HttpPost request = null;
        try {
            request = new HttpPost(args.imageServer);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Set params
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("columns", String.valueOf(screenWidth)));
        params.add(new BasicNameValuePair("path", path));

        // An empty frame number is treated like none, so no frameNumber field is sent.
        if (frameNumber != null) {
            if (!"".equals(frameNumber)) {
                params.add(new BasicNameValuePair("frameNumber", frameNumber));
            }
        }

        // The first load may pass nulls from ExamArgs, and a thumbnail click passes nulls, leaving
        // the window choice to the server.
        if (windowCenter != null) {
            params.add(new BasicNameValuePair("windowCenter", windowCenter));
        }

        if (windowWidth != null) {
            params.add(new BasicNameValuePair("windowWidth", windowWidth));
        }

        try {
            request.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));

            HttpResponse response = new DefaultHttpClient().execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {

                String imageContent = null;

                HttpEntity entity = response.getEntity();

                try {
                    InputStream inputStream = entity.getContent();
                    byte[] result = GestureUtils.readStream(inputStream);
                    inputStream.close();

                    JSONObject object = new JSONObject(new String(result));
                    imageContent = object.getString("image");

                    // Take the server's window settings only if none are set yet
                    if (this.windowWidth == -1 && this.windowCenter == -1) {
                        // optInt gives 0 for a missing field, so a response without window values
                        // leaves both at 0 rather than -1.
                        this.windowWidth = object.optInt("windowWidth");
                        this.windowCenter = object.optInt("windowCenter");
                    }

                    // imageInfo is replaced only when the body parses up to here; on a parse
                    // failure the previous file's info stays.
                    imageInfo = ImageInfo.fromJson(object);

                } catch(Exception ex){
                    ex.printStackTrace();
                }

                // Flag 0 is Base64.DEFAULT.
                byte[] imagebytes = Base64.decode(imageContent, 0);
                retBitmap = BitmapFactory.decodeByteArray(imagebytes, 0, imagebytes.length);
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return retBitmap;
    }

    /**
     * Fills the four corner labels from imageInfo, skipping any field that is null or the literal
     * text "null"; showFrame calls it after a successful load, when imageInfo has been set.
     */
    public void updateInfoTexts(){

        String textLeftTop = "";
        String textRightTop = "";
        String textLeftBottom = "";
        String textRightBottom = "";

        if(imageInfo.name != null && !"null".equals(imageInfo.name)){
            textLeftTop += imageInfo.name;
        }

        if(imageInfo.studyId != null && !"null".equals(imageInfo.studyId)){
            textLeftTop += "\n" + imageInfo.studyId;
        }

        if(imageInfo.birthday != null && !"null".equals(imageInfo.birthday)){
            textLeftTop += "\n" + imageInfo.birthday;
            if(imageInfo.sex != null && !"null".equals(imageInfo.sex)) {
                textLeftTop += " " + imageInfo.sex;
            }
        }

        if(imageInfo.seriesDesc != null && !"null".equals(imageInfo.seriesDesc)){
            textLeftTop += "\n" + imageInfo.seriesDesc;
        }

        if(imageInfo.windowCenter != null && !"null".equals(imageInfo.windowCenter)){
            textRightTop += "WC:" + imageInfo.windowCenter;
        }

        if(imageInfo.windowWidth != null && !"null".equals(imageInfo.windowWidth)){
            textRightTop += " WW:" + imageInfo.windowWidth;
        }

        // A multi-frame file shows its serial number and current frame, such as 7-3/10 for
        // imageIndex 2 of 10 frames; a single-frame file shows its image number against the number
        // of files in the series.
        if(imageInfo.frameCount> 1){
            textRightTop += "\n" + imageInfo.serialNo;
            textRightTop += "-" + String.valueOf(imageIndex+1) + "/" + imageInfo.frameCount;
        } else {
            if(!TextUtils.isEmpty(imageInfo.serialNo) && !"null".equals(imageInfo.serialNo)){
                textRightTop += "\n" + imageInfo.serialNo;
                if(!TextUtils.isEmpty(imageInfo.imageNo) && !"null".equals(imageInfo.imageNo)){

                    int count = seriesList.getSeries(seriesIndex).getFilePathCount();
                    // An image number above the series file count is shown as the count: imageNo
                    // 12 in a 10-file series reads -10/10.
                    if(Integer.valueOf(imageInfo.imageNo).intValue() > count){
                        textRightTop += "-" + String.valueOf(count) + "/" + String.valueOf(count);
                    } else {
                        textRightTop += "-" + imageInfo.imageNo + "/"+ String.valueOf(count);
                    }
                }
            }
        }


        if(imageInfo.exposure != null && !"null".equals(imageInfo.exposure)){
            textLeftBottom += imageInfo.exposure;
        }

        if(imageInfo.thickness != null && !"null".equals(imageInfo.thickness)){
            textLeftBottom += "\n" + "Thickness:" + imageInfo.thickness;
        }

        if(imageInfo.location != null && !"null".equals(imageInfo.location)){
            textLeftBottom += "\n" + "Location:" + imageInfo.location;
        }


        if(imageInfo.studyDate != null && !"null".equals(imageInfo.studyDate)){
            textRightBottom += imageInfo.studyDate;
        }

        if(imageInfo.hospitalName != null && !"null".equals(imageInfo.hospitalName)){
            textRightBottom += "\n" + imageInfo.hospitalName;
        }

        topLeftInfo.setText(textLeftTop);
        topRightInfo.setText(textRightTop);
        bottomLeftInfo.setText(textLeftBottom);
        bottomRightInfo.setText(textRightBottom);
    }

    /**
     * Builds a matrix that scales the bitmap to the view's visible width and, when asked, centers
     * it on the other axis. For a 512x512 bitmap in a 1080x1700 view, scale is 1080/512 =
     * 2.109375, the scaled height is 1080, and fitHeight gives dy = (1700 - 1080)/2 = 310.
     * showFrame passes (false, true), so images fill the width and are centered vertically.
     */
    private Matrix computeFitMatrix(boolean fitWidth, boolean fitHeight) {

        Matrix m = new Matrix();
        RectF srcRect = new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
        Rect dstRect = new Rect();
        imageView.getLocalVisibleRect(dstRect);
        // Scale comes from widths alone; a bitmap that is taller than the view after scaling gets
        // a negative dy and overflows top and bottom equally.
        float scale = dstRect.width() / srcRect.width();

        // Center vertically
        float dx = 0, dy = 0;
        if ( fitHeight ) {
            float dstHeight = dstRect.height();
            if ( scale*srcRect.height() != dstHeight ) {
                dy = (dstHeight - scale*srcRect.height())/2 - srcRect.top;
            }
        }

        // Center horizontally
        if ( fitWidth ){
            float dstWidth = dstRect.width();
            if ( scale*srcRect.width() != dstWidth ) {
                dx = (dstWidth - scale*srcRect.width())/2 - srcRect.left;
            }
        }

        if ( scale != 1 ) {
            m.postScale(scale, scale);
        }

        if ( dx != 0 || dy != 0 ) {
            m.postTranslate(dx, dy);
        }

        return m;
    }


    /**
     * Runs on the SeriesListTask worker thread. Posts the patient and exam fields to
     * args.fileNameServer, reads a JSON array of strings, and adds each path to seriesList under
     * its series name. Returns 0 without a request when ExamArgs yields no exam id; otherwise it
     * returns the series count, which holds any entries added before a failure.
     */
    public Integer loadSeriesList(ImageParams args) {

        // Request the list of series
        HttpPost request = null;

        try {
            request = new HttpPost(this.args.fileNameServer);
        } catch (Exception e){
            e.printStackTrace();
        }


        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // examInfo is kept for showSeriesList, which takes the starting file and window values
        // from it.
        examInfo = ExamArgs.parse(args.examid);

        if (examInfo.examId == null){
            return 0;
        }

        params.add(new BasicNameValuePair("nMpi", args.mpi));
        params.add(new BasicNameValuePair("nEhrId", args.ehrid));
        params.add(new BasicNameValuePair("DocID", args.docid));
        params.add(new BasicNameValuePair("ConsuId", args.consuid));
        params.add(new BasicNameValuePair("EXAMID", examInfo.examId));
        params.add(new BasicNameValuePair("Type", "1"));

        // Post parameters to server
        try {
            request.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));

            HttpResponse response = new DefaultHttpClient().execute(request);


            if(response.getStatusLine().getStatusCode() == 200) {

                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                byte[] result = GestureUtils.readStream(inputStream);

                JSONArray array = new JSONArray(new String(result));

                for(int idx = 0; idx < array.length(); idx++){

                    String val = array.getString(idx);

                    // Each entry holds the file path first, then fields separated by " /". For
                    // "a/b.dcm /Series:3 /X" the path is a/b.dcm and the series name is 3; the
                    // first field starting with Series: wins, and entries without one go under
                    // None.
                    String[] sets = val.split(" /");

                    String filePath = null;
                    String seriesName = "None";
                    for(int i = 0 ; i < sets.length; i++){

                        if(i == 0){
                            filePath = sets[i];
                        } else {
                            if (sets[i].startsWith("Series:")) {
                                String[] attrs = sets[i].split(":");
                                seriesName = "None";
                                if (attrs.length >= 2) {
                                    seriesName = attrs[1];
                                }

                                break;
                            }

                        }
                    }

                    seriesList.addImage(seriesName, filePath);
                }

                inputStream.close();


            }

        } catch (Exception e){
            e.printStackTrace();
        }

        return seriesList.getSeriesCount();
    }

    /**
     * Sends the same request as fetchFrameBitmap with only path and a width of screenWidth/6
     * columns, so the server returns a thumbnail-sized image; it reads only the image field and
     * leaves imageInfo and the window values alone. Runs on a ThumbnailTask worker thread.
     */
    public Bitmap fetchThumbnail(String path){

        HttpPost request = null;
        Bitmap retBitmap = null;
        try {
            request = new HttpPost(args.imageServer);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Set params
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("columns", String.valueOf(screenWidth / 6)));
        params.add(new BasicNameValuePair("path", path));

        try {
            request.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));

            HttpResponse response = new DefaultHttpClient().execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {

                String imageContent = null;

                HttpEntity entity = response.getEntity();
                try {
                    InputStream inputStream = entity.getContent();
                    byte[] result = GestureUtils.readStream(inputStream);

                    inputStream.close();

                    JSONObject object = new JSONObject(new String(result));
                    imageContent = object.getString("image");

                } catch(Exception ex){
                    ex.printStackTrace();
                }


                byte[] imagebytes = Base64.decode(imageContent, 0);
                retBitmap = BitmapFactory.decodeByteArray(imagebytes, 0, imagebytes.length);

            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return retBitmap;
    }

    /**
     * Draws the bitmap unscaled and centered on a square canvas of screenWidth/6, then writes the
     * series name in 30 px bold white text at the top left with its baseline at y 30. A bitmap
     * larger than the square gets negative offsets and is cropped evenly: a 200 px bitmap in a 180
     * px square starts at -10.
     */
    @SuppressWarnings("deprecation")
    private Drawable buildThumbnailDrawable(Bitmap bitmap, String seriesName){

        int bitmap_w = bitmap.getWidth();
        int bitmap_h = bitmap.getHeight();

        Paint paint = null;
        int thumbWidth = screenWidth / 6;
        int thumbHeight = screenWidth / 6;

        int x_offset = 0;
        int y_offset = 0;

        Bitmap thumbBitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbBitmap);

        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Rect src = new Rect(0, 0, bitmap_w, bitmap_h);

        x_offset = (thumbWidth - bitmap_w) / 2;
        y_offset = (thumbHeight - bitmap_h) / 2;

        Rect dst = new Rect(x_offset, y_offset, x_offset + bitmap_w, y_offset + bitmap_h);


        canvas.drawBitmap(bitmap, src, dst, paint);

        paint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);

        canvas.drawText(seriesName, 5, 30, paint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return new BitmapDrawable(getResources(), thumbBitmap);
    }

    /**
     * Dispatches on view id: the left header button finishes, the right one toggles the sidebar,
     * prev, play and next drive the frames of a multi-frame file, id 10000 opens the report, and
     * any other id is taken as a thumbnail with id 200 plus the series index.
     */
    class ControlClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            int view_id = view.getId();

            if ( view_id == R.id.header_left_btn){
                ImageActivity.this.finish();
            } else if ( view_id == R.id.header_right_btn){

                if(sidebarScroll.getVisibility() == View.GONE){
                    sidebarScroll.setVisibility(View.VISIBLE);
                } else {
                    sidebarScroll.setVisibility(View.GONE);
                }

            } else if ( view_id == R.id.btprevframe){

                // Stepping needs a finished load and imageInfo for frameCount, and it stops
                // playback so the user's step isn't followed by a timer tick.
                if (loadReady && imageInfo != null){

                    loadReady = false;

                    if (playState == 1){
                        ImageButton playButton = (ImageButton)findViewById(R.id.btplay);
                        playButton.setImageResource(R.drawable.play);
                        playState = 0;

                        playTimer.cancel();
                    }

                    // Going back from frame 0 wraps to the last frame: frameCount 8 gives 8, then
                    // 7.
                    if(imageIndex == 0){
                        imageIndex = imageInfo.frameCount;
                    }

                    imageIndex--;
                    imageIndex = imageIndex % imageInfo.frameCount;

                    new FrameTask().execute(new String[]{seriesList.getSeries(seriesIndex).getFilePath(frameIndex),String.valueOf(windowWidth),String.valueOf(windowCenter),String.valueOf(imageIndex)});
                }

            } else if ( view_id == R.id.btplay){

                // No loadReady check is needed here, because play only starts the timer and each
                // tick is gated in frameHandler.
                ImageButton playButton = (ImageButton)view;
                if (playState == 1){
                    playButton.setImageResource(R.drawable.play);
                    playState = 0;

                    playTimer.cancel();
                } else {
                    playButton.setImageResource(R.drawable.pause);
                    playState = 1;

                    playTimer = new Timer();

                    // The first tick comes after 100 ms, then one every 800 ms; the TimerTask runs
                    // on the Timer's own thread, so it only posts message 1 and leaves the UI work
                    // to frameHandler.
                    playTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            frameHandler.sendMessage(msg);
                        }
                    },100, 800);
                }

            } else if ( view_id == R.id.btnextframe){

                if (loadReady && imageInfo != null){

                    loadReady = false;

                    if (playState == 1){
                        ImageButton playButton = (ImageButton)findViewById(R.id.btplay);
                        playButton.setImageResource(R.drawable.play);
                        playState = 0;

                        playTimer.cancel();
                    }


                    imageIndex++;
                    imageIndex = imageIndex % imageInfo.frameCount;

                    new FrameTask().execute(new String[]{seriesList.getSeries(seriesIndex).getFilePath(frameIndex),String.valueOf(windowWidth),String.valueOf(windowCenter),String.valueOf(imageIndex)});
                }

            }else if (view_id==10000){
                //跳转
                if (imageInfo != null){

                    // Age in years is the day difference between study date and birthday, divided
                    // by 365, plus one: 3650 days gives 11. Both dates must match yyyy/MM/dd, the
                    // study date up to its first space; otherwise age stays 0.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

                    long age = 0;
                    try {
                        String dateStr = imageInfo.studyDate.split(" ")[0];
                        Date date1 = df.parse(dateStr);
                        Date date2 = df.parse(imageInfo.birthday);
                        long diff = date1.getTime() - date2.getTime();
                        long days = diff/(1000 * 60 * 60 * 24);

                        age= days / 365 + 1;
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // The report screen gets the launch args, a patient line of name, sex and age
                    // with a suffix, and the study date; REORDER_TO_FRONT brings an existing
                    // ReportActivity forward instead of starting another.
                    String patient_info = imageInfo.name + " " + imageInfo.sex + " " + String.valueOf(age) + "岁";

                    Intent reportIntent = new Intent();
                    reportIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    reportIntent.putExtra("imageArgsInfo", args);
                    reportIntent.putExtra("patientinfo", patient_info);
                    reportIntent.putExtra("studydate", imageInfo.studyDate);
                    reportIntent.setClass(ImageActivity.this, ReportActivity.class);
                    startActivity(reportIntent);
                }
            } else {

                // Thumbnail: switch series, start at its first file and frame, clear the window
                // values so the server picks them, stop playback and hide the sidebar.
                if( loadReady){

                    loadReady = false;

                    ImageView imageView = (ImageView)view;

                    if (playState == 1){
                        ImageButton playButton = (ImageButton)findViewById(R.id.btplay);
                        playButton.setImageResource(R.drawable.play);
                        playState = 0;

                        playTimer.cancel();
                    }

                    // Reverses the id scheme of addThumbnail: id 203 is series 3.
                    int thumbIndex = view.getId() - 200;
                    seriesIndex = thumbIndex;
                    frameIndex = 0;
                    imageIndex = 0;
                    windowCenter = -1;
                    windowWidth = -1;

                    sidebarScroll.setVisibility(View.GONE);

                    // Window values and frame number go as null, and with both fields at -1 the
                    // response sets fresh window values.
                    new FrameTask().execute(new String[]{seriesList.getSeries(thumbIndex).getFilePath(0), null, null, null});

                }
            }
        }
    }

    /**
     * Loads the series list on a worker thread, then on the main thread starts one thumbnail load
     * per series and the first frame load.
     */
    class SeriesListTask extends AsyncTask<Object, Void, Object> {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchSeriesList((ImageParams)params[0]);
        }

        @Override
        protected void onPostExecute(Object count) {
            showSeriesList((Integer)count);
        }

        protected Integer fetchSeriesList(ImageParams params){
            return loadSeriesList(params);
        }

        protected void showSeriesList(Integer count){
            super.onPostExecute(count);

            if ( count > 0 ){
                // loadReady stays false until the first frame arrives; thumbnail loads run
                // alongside, each using the first file of its series.
                loadReady = false;
                // Start thumbnails task
                for(int i = 0; i < seriesList.getSeriesCount(); i++){
                    String thumbPath = seriesList.getSeries(i).getFilePath(0);
                    new ThumbnailTask(i).execute(new String[]{thumbPath});
                }

                int[] series_and_frame = new int[2];

                // Opens at the file named by the exam's appFileName when seriesList finds it and
                // fills in the series and file position; otherwise opens at the start of the first
                // series.
                if (seriesList.findImage(examInfo.appFileName, series_and_frame)){
                    seriesIndex = series_and_frame[0];
                    frameIndex = series_and_frame[1];
                } else {

                    seriesIndex = 0;
                    frameIndex = 0;
                }

                // The exam's source window width, center and extra value go as windowWidth,
                // windowCenter and frameNumber; the extra value also becomes imageIndex below, so
                // the frame counter matches the requested frame.
                new FrameTask().execute(new String[]{seriesList.getSeries(seriesIndex).getFilePath(frameIndex), examInfo.srcWinWidth, examInfo.srcWinCenter, examInfo.srcWinCenterExtra});

                if(!TextUtils.isEmpty(examInfo.srcWinCenterExtra)){
                    imageIndex = Integer.valueOf(examInfo.srcWinCenterExtra);
                } else {
                    imageIndex = 0;
                }
            } else {
                // An empty list leaves the image blank and shows a short toast in the center of
                // the screen.
                Toast toast = Toast.makeText(getApplicationContext(), "获取图像文件列表失败", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }
    }

    /**
     * Every load goes through this task. Callers clear loadReady before they execute it, and only
     * showFrame sets it back, whether or not the fetch returned a bitmap.
     */
    class FrameTask extends AsyncTask<Object, Void, Object> {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchFrame((String[])params);
        }

        @Override
        protected void onPostExecute(Object bitmap) {
            showFrame((Bitmap)bitmap);
        }

        /**
         * Unpacks the four strings every caller passes, in order path, window width, window center
         * and frame number; any of the last three may be null.
         */
        protected Bitmap fetchFrame(String... path){
            return fetchFrameBitmap(path[0], path[1], path[2],path[3]);
        }

        protected void showFrame(Bitmap bitmap){
            super.onPostExecute(bitmap);
            if (bitmap != null){

                // computeFitMatrix reads currentBitmap, so it is set before the refit below.
                currentBitmap = bitmap;

                // A frame from the same series keeps the current view transform; a new series is
                // refitted. The view's current matrix is reapplied, so a pan or zoom is carried
                // over.
                if ( lastSeriesId != null && lastSeriesId.equals(imageInfo.serialNo)){
                    imageView.setImageMatrix(new Matrix(imageView.getImageMatrix()));
                } else {
                    savedMatrix = computeFitMatrix(false, true);
                    imageView.setImageMatrix(savedMatrix);
                }

                lastSeriesId = imageInfo.serialNo;

                imageView.setImageBitmap(bitmap);
                // Show info
                updateInfoTexts();

                // The play bar appears only for files with more than one frame.
                if(imageInfo.frameCount > 1){
                    playBar.setVisibility(View.VISIBLE);
                } else {
                    playBar.setVisibility(View.GONE);
                }

                loadReady = true;
            } else {
                // A failed fetch still reopens loading, so a network error doesn't lock the
                // controls, and the view keeps the previous image.
                loadReady = true;
            }
        }
    }

    /**
     * Fetches one series' thumbnail; index ties the result to its series, since results may arrive
     * in any order.
     */
    class ThumbnailTask extends AsyncTask<Object, Void, Object> {

        public int index;

        public ThumbnailTask(int index){
            this.index = index;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchBitmap((String[])params);
        }

        @Override
        protected void onPostExecute(Object bitmap) {
            showThumbnail((Bitmap)bitmap);
        }

        protected Bitmap fetchBitmap(String... path){
            return fetchThumbnail(path[0]);
        }

        protected void showThumbnail(Bitmap bitmap){
            super.onPostExecute(bitmap);
            // A failed fetch adds no view, so that series has no sidebar entry; a successful one
            // also stores the bitmap on its series.
            if (bitmap != null){
                seriesList.getSeries(index).setBitmap(bitmap);
                addThumbnail(bitmap, index);
            }
        }
    }
}
