/*
 * Shows a feedback form that fills in the phone's model, manufacturer, network type and first
 * non-loopback IPv4 address, lets the user attach a camera photo once camera and storage
 * permissions are held, and hands everything to an email app. The permission check leads to
 * openCamera, which stores the target file and URI in fields that onActivityResult later reads to
 * set photoPath. The send button rebuilds the device details, the chosen radio option and the
 * description into a subject and a single-quoted key/value body, then attaches photoPath when one
 * was set. Touches outside the focused EditText hide the soft keyboard.
 */
package com.ch.amberprojector.ui.otheractivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.ch.amberprojector.R;
import com.ch.amberprojector.utils.StatusBarUtils;
import com.ch.amberprojector.utils.UriUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FeedbackActivity extends AppCompatActivity implements OnClickListener, EasyPermissions.PermissionCallbacks {


    RadioGroup resultGroup = null;
    RadioButton selectedRadio = null;
    EditText describeInput = null;
    private ImageView previewImage;
    private File photoFile;
    /**
     * Both permissions are checked as one set, so the camera opens directly only when every entry
     * is held, and the same array is passed to the request.
     */
    private String[] permissions = new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * CAPTURE_IMAGE serves as the permission request code and as the camera activity request code,
     * and onActivityResult tells camera results apart from gallery results with it.
     */
    private static final int CAPTURE_IMAGE = 1;
    private static final int PICK_PHOTO = 2;


    public static String getLocalIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "no ip";
    }

    /**
     * When permissions are missing, the request result comes back through
     * onRequestPermissionsResult, which EasyPermissions turns into onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void checkCameraPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {

            Toast.makeText(this, "Permissions granted already.", Toast.LENGTH_SHORT).show();

            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "Album and photo function is needed.", CAPTURE_IMAGE, permissions);

        }

    }

    private void openCamera() {
        // The file is named from the current time in milliseconds, giving "<millis>.jpg" at the
        // external storage root. It is kept in a field because the camera writes to it and
        // onActivityResult reads it back later.
        photoFile = new File(Environment.getExternalStorageDirectory().getPath()
                + "/" + System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 拍照
        intent.putExtra("android.intent.extras.CAMERA_FACING", 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            photoUri = FileProvider.getUriForFile(this, "com.ch.amberprojector.fileprovider",
                    photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        startActivityForResult(intent, CAPTURE_IMAGE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "Permissions granted.", Toast.LENGTH_SHORT).show();
        openCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "Please don't deny the permissions, otherwise photo function won't work.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a single tap hides the keyboard once. The event is still
        // passed to super, which means the tapped view still gets its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private Uri photoUri;
    private String photoPath = "";
    /**
     * Holds six values in fixed order: model, manufacturer, network label, IP, radio text and
     * description. The message builder reads them by index 0 to 5.
     */
    private ArrayList infoList = new ArrayList();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode: 请求码
        // resultCode: 结果码

        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // On API 24 and up, String.valueOf gives the File's path. Below that, the file URI's
            // encoded path points to the same file. Either way Glide loads the preview from a
            // plain path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                photoPath = String.valueOf(photoFile);

            } else {
                photoPath = photoUri.getEncodedPath();
            }
            Glide.with(FeedbackActivity.this).load(photoPath).into(previewImage);

        } else if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {

            // A gallery result carries a content URI in data, which UriUtils turns into a file
            // path for both the preview and the later attachment.
            photoPath = UriUtils.getPath(this, data.getData());

            Glide.with(FeedbackActivity.this).load(photoPath).into(previewImage);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_Permission) {
            checkCameraPermission();
        }
    }

    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        StatusBarUtils.setColor(this, Color.GRAY);

        findViewById(R.id.image_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultGroup = findViewById(R.id.isSucceed);
        // This first read only reflects the layout's default check; the send handler reads the
        // checked button again so that later changes are picked up.
        selectedRadio = findViewById(resultGroup
                .getCheckedRadioButtonId());

        describeInput = findViewById(R.id.describe);
        ScrollView scrollView = findViewById(R.id.scrollview);

        TextView modelContent = findViewById(R.id.model);
        TextView carrierContent = findViewById(R.id.carrier);
        String model = Build.MODEL;// 手机型号
        String carrier = Build.MANUFACTURER;// 制造商

        modelContent.setText(model);
        carrierContent.setText(carrier);

        TextView networkContent = findViewById(R.id.network);
        TextView ipContent = findViewById(R.id.ip);
        String network, ip;
        // getNetworkType returns -1 when there is no connected network and also when the
        // connection is neither WiFi nor mobile, so both cases show "no network".
        int status = getNetworkType(this);
        if (status == -1) {
            network = "no network";
        } else if (status == 0) {
            network = "mobile network";
        } else if (status == 1) {
            network = "WiFi";
        } else {
            network = "";
        }
        networkContent.setText(network);
        ip = getLocalIpAddress();

        ipContent.setText(ip);

        Button getPermissionButton = findViewById(R.id.btn_get_Permission);
        previewImage = findViewById(R.id.iv_monitor);
        getPermissionButton.setOnClickListener(this);

        describeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Handles only the keyboard's send action: it hides the keyboard, drops focus and
                // returns true to consume the action. Every other action returns false and keeps
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//隐藏键盘的动作
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(describeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    describeInput.clearFocus();
                    return true;
                }

                return false;
            }

        });

        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing first keeps each send at exactly six entries, so indexes 0 to 5 still
                // line up after repeated taps.
                infoList.clear();
                selectedRadio = findViewById(resultGroup.getCheckedRadioButtonId());
                infoList.add(Build.MODEL);
                infoList.add(Build.MANUFACTURER);
                // Network and IP are read again at send time, so they reflect the connection when
                // the user sends rather than when the screen opened.
                int status = getNetworkType(FeedbackActivity.this.getApplicationContext());
                String network;
                if (status == -1) {
                    network = "no network";
                } else if (status == 0) {
                    network = "mobile network";
                } else if (status == 1) {
                    network = "WiFi";
                } else {
                    network = "";
                }
                infoList.add(network);
                infoList.add(FeedbackActivity.getLocalIpAddress());
                infoList.add(selectedRadio.getText());
                infoList.add(describeInput.getText());

                String title = "Come from " + infoList.get(0) + " - " + infoList.get(1) + " mobile phone's information。";
                // With model "X1" and manufacturer "Acme" the body begins
                // {'model':'X1','carrier':'Acme',... and ends with a CRLF.
                String str = "{'model':'" + infoList.get(0) + "','carrier':'" + infoList.get(1) + "','network':'" + infoList.get(2) + "','ip':'" + infoList.get(3) + "','isSucceed':'" + infoList.get(4) + "','describe':'" + infoList.get(5) + "'}\r\n";
                Toast.makeText(getBaseContext(), title + str, Toast.LENGTH_SHORT).show();

                // 利用Intent打开发送邮件程序 并发送附件到指定的邮件地址

                final Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("application/octet-stream");
                Uri uri = Uri.parse("mailto:feedback@mail.example");
                intent.setData(uri);

                intent.putExtra(Intent.EXTRA_SUBJECT, title); // 主题
                intent.putExtra(Intent.EXTRA_TEXT, str); // 正文

                // A photo is attached only after a camera or gallery result has set photoPath.
                if (photoPath != "") {
                    File file = new File(photoPath);
                    Uri attachment = Uri.fromFile(file);
                    intent.putExtra(Intent.EXTRA_STREAM, attachment); // 添加附件，附件为file对象
                }
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto.
                FeedbackActivity.this.startActivity(Intent.createChooser(intent, "Choose your email app"));

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics session is paused and
        // resumed with the screen.
        MobclickAgent.onPause(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // 触碰空白处收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(describeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Activity.onTouchEvent runs only for touches that no view in the window consumed, so this
        // hides the keyboard on taps over empty space.
        return super.onTouchEvent(event);
    }

    /**
     * @param context
     * @return -1：没有网络
     * 0：移动数据
     * 1：WIFI
     */
    public static int getNetworkType(Context context) {
        // Example: connected WiFi gives 1 and connected mobile data gives 0. No active network, a
        // network that is not connected, or any other connected type keeps the starting value of
        // -1.
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 0;
        }
        return netType;
    }
    /**
     * Compares the touch point with the focused EditText's rectangle from getLocationInWindow,
     * using strict bounds, so a touch exactly on an edge counts as outside. A null or non-EditText
     * focus returns false, which also keeps dispatchTouchEvent from calling getWindowToken on
     * null.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null) {
            if (v instanceof EditText) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null token means no window is attached, and then nothing is hidden.
     */
    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
