/*
 * Shows one picture full screen and casts it to the connected receiver, moving through the
 * repository's picture list with horizontal swipes. loadData finds the repository's current
 * picture in that list. Every change of index goes through showPicture, which loads the image,
 * retitles the toolbar and casts it if a device is connected. A connected PlaybackEvent recasts
 * the current picture, and exitActivity is overridden to close without the base class's exit ad.
 */
package com.ch.amberprojector.ui.main.dlan.picture;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ch.amberprojector.R;
import com.ch.amberprojector.cast.control.DlanController;
import com.ch.amberprojector.cast.control.callback.ActionCallback;
import com.ch.amberprojector.cast.model.ActionResult;
import com.ch.amberprojector.cast.model.DlanDevice;
import com.ch.amberprojector.dlan.service.holder.DlanServiceHolder;
import com.ch.amberprojector.event.PlaybackEvent;
import com.ch.amberprojector.media.MediaRepository;
import com.ch.amberprojector.media.model.PictureItem;
import com.ch.amberprojector.ui.main.dlan.base.AbsDlanBaseActivity;
import com.ch.amberprojector.utils.DlanHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureItemActivityAbs extends AbsDlanBaseActivity implements View.OnTouchListener {

    private List<PictureItem> pictures = new ArrayList<>();
    private ImageView imageView;
    private int currentIndex;

    private float lastDistance;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Gesture state: 0 idle, 1 one finger down, 2 two fingers more than 10 px apart. Only mode 1
     * lets a lift turn into a swipe.
     */
    private int mode = 0;

    /**
     * Straight-line distance between the first two pointers; fingers 30 px apart across and 40 px
     * apart down give 50. Needs at least two pointers.
     */
    private float getFingerSpacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void showPicture(int index) {
        Glide.with(this)
                .load(pictures.get(index).getPath())
                .into(imageView);
        updateTitle(pictures.get(index).getTitle());
        castPicture(index);
    }

    private boolean showNextPicture() {
        // Returns true when already at the end; with 5 pictures, index 4 shows the last-image
        // toast and stays put.
        if (currentIndex >= pictures.size() - 1) {
            Toast.makeText(this, R.string.info_last_image, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            showPicture(++currentIndex);
            return false;
        }
    }

    private boolean showPreviousPicture() {
        if (currentIndex == 0) {
            Toast.makeText(this, R.string.info_first_image, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            showPicture(--currentIndex);
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_item;
    }

    @Override
    public void exitActivity() {
        finish();
    }

    @Override
    public String getTitleText() {
        return MediaRepository.getInstance().getCurrentPicture().getTitle();
    }

    @Override
    public void loadData() {
        pictures = MediaRepository.getInstance().getPictures();
        // indexOf compares with equals. The current picture must be in the list, because a -1
        // result would be passed straight to get in showPicture.
        currentIndex = pictures.indexOf(MediaRepository.getInstance().getCurrentPicture());
        showPicture(currentIndex);
    }

    @Override
    public void initViews() {
        imageView = findViewById(R.id.imageView);
        imageView.setOnTouchListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackEvent event) {
        if (event.isConnected()) {
            castPicture(currentIndex);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主點按下
            case MotionEvent.ACTION_DOWN:
                startPoint.set(event.getX(), event.getY());
                mode = 1;
                break;
            // 副點按下
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = getFingerSpacing(event);
                if (lastDistance > 10f) {
                    setMidPoint(midPoint, event);
                    mode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == 1) {
                    // Swipes are judged by horizontal travel of more than 100 px. Down at x=500
                    // and up at x=350 gives -150, which shows the next picture; a rightward move
                    // shows the previous one.
                    if (event.getX() - startPoint.x > 100) {
                        showPreviousPicture();
                    } else if (event.getX() - startPoint.x < -100) {
                        showNextPicture();
                    }
                }
                break;
            // 副點放開
            case MotionEvent.ACTION_POINTER_UP:
                // Any second finger lifting resets the mode, so a two-finger gesture never ends in
                // a swipe.
                mode = 0;
                break;
        }
        return false;
    }

    private void setMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private void castPicture(int index){
        DlanDevice device = DlanServiceHolder.getInstance().getSelectedDevice();
        if (device != null && device.isConnected()) {
            DlanController controller = DlanHelper.getInstance().getController();
            // The controller is used without a null check, so it must exist whenever a connected
            // device is selected; both result callbacks are empty.
            controller.play(DlanHelper.getInstance().getServerUrl() + pictures.get(index).getPath(), 0, new ActionCallback() {
                @Override
                public void onFailure(ActionResult result) {

                }

                @Override
                public void onSuccess(ActionResult result) {

                }
            });
        }
    }

}
