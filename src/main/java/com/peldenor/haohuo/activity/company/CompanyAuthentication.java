/*
 * Screen where a company picks three photos (head picture, business card, licence) and submits
 * their URLs as its companyInfo record on the LeanCloud REST API. On create it restores six saved
 * URLs from the login preferences, shows the thumbnails, and fetches the server record when an id
 * is stored. Tapping a row records a target number and opens a bottom dialog whose buttons share
 * PhotoChooseListener. The result returns in onActivityResult, where request code 1 decodes, shows
 * and uploads a picked file, and code 2 loads cameraUri into the view. The right title button
 * saves the URLs to preferences and creates or updates the record.
 */
package com.peldenor.haohuo.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.avos.avoscloud.AVFile;
import com.peldenor.haohuo.R;
import com.peldenor.haohuo.account.CompanyBiz;
import com.peldenor.haohuo.activity.BaseActivity;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.net.ApiJsonRequest;
import com.peldenor.haohuo.net.ApiStringRequest;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.util.ImageUtils;
import com.peldenor.haohuo.util.NetworkUtil;
import com.peldenor.haohuo.view.TitleBarView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CompanyAuthentication extends BaseActivity implements View.OnClickListener{
    /**
     * Read once from ClientApplication.debug when the class loads, so later changes to that flag
     * are not seen here.
     */
    static final boolean DEBUG_LOG_ENABLED = ClientApplication.debug;

    NetworkImageView headPicImage;
    NetworkImageView businessCardImage;
    NetworkImageView licenceImage;

    /**
     * Thumbnail and full-size URLs for the three photos, where an empty string means not set.
     * onClick tests emptiness with isEmpty, so none of these may be null.
     */
    String headPicThumbUrl = "";
    String headPicUrl = "";
    String businessCardThumbUrl = "";
    String businessCardUrl = "";
    String licenceThumbUrl = "";
    String licenceUrl = "";

    /**
     * A new dialog is created on each showPhotoDialog call. onActivityResult dismisses it, so it
     * must have been shown before a result arrives.
     */
    Dialog photoDialog;
    /**
     * Set by showPhotoDialog before the chooser opens; onActivityResult reads it to pick which
     * image view receives the result.
     */
    int pendingPhotoTarget;

    /**
     * Source image for results with request code 2; it must hold a value by the time such a result
     * arrives.
     */
    Uri cameraUri;

    /**
     * One listener serves all three dialog buttons and holds this activity.
     */
    private View.OnClickListener photoClickListener = new PhotoChooseListener(this);

    /**
     * Login preferences, assigned in onCreate before loadSavedImages reads from them.
     */
    SharedPreferences prefs;

    /**
     * Remembers the target, then shows a full-width dialog at the bottom edge. Setting y to the
     * display height pushes the window down, and a touch outside closes it.
     */
    private void showPhotoDialog(int target) {
        pendingPhotoTarget = target;
        View dialogView = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        Button fromGallery = (Button) dialogView.findViewById(R.id.id_btn_dialog_from_gallery);
        Button fromCamera = (Button) dialogView.findViewById(R.id.id_btn_dialog_from_camera);
        Button cancel = (Button) dialogView.findViewById(R.id.id_btn_dialog_cancel);
        fromGallery.setOnClickListener(photoClickListener);
        fromCamera.setOnClickListener(photoClickListener);
        cancel.setOnClickListener(photoClickListener);
        photoDialog = new Dialog(CompanyAuthentication.this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited position and size attributes to the dialog window before it is shown.
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    /**
     * With no network it only shows a toast. With no stored user_info_id it POSTs a new
     * companyInfo record, handled by UserInfoUpdateListener. With an id it sends the update
     * request built by CompanyBiz.
     */
    private void submitCompanyInfo(JSONObject body) {
        // A return value of 0 from checkNetwork is treated as no connection, as the toast shows.
        if (NetworkUtil.checkNetwork(this) == 0) {
            Toast.makeText(CompanyAuthentication.this, "请检查您的网路环境!", Toast.LENGTH_SHORT).show();
        } else {
            String companyInfoId = ClientApplication.getInstance().getLoginPrefs().getString("user_info_id", "");
            if (companyInfoId.isEmpty()) {
                executeRequest(new ApiJsonRequest(Request.Method.POST, "https://leancloud.cn/1.1/classes/companyInfo", body,
                        new UserInfoUpdateListener(this), getErrorListener()));
            } else {
                executeRequest(CompanyBiz.updateCompanyInfo(this, body, companyInfoId));
            }
        }
    }

    /**
     * Restores the six URLs, which are empty when never saved, and sets each image view to its
     * thumbnail URL through the shared ImageLoader. When online and an id is stored, it GETs the
     * companyInfo record for CompanyInfoListener.
     */
    private void loadSavedImages() {
        headPicUrl = prefs.getString("auth_head_url", "");
        headPicThumbUrl = prefs.getString("auth_head_thumbnails_url", "");
        businessCardUrl = prefs.getString("business_card_url", "");
        businessCardThumbUrl = prefs.getString("business_card_thumbnails_url", "");
        licenceUrl = prefs.getString("licence_pic_url", "");
        licenceThumbUrl = prefs.getString("licence_pic_thumbnails_url", "");
        if (DEBUG_LOG_ENABLED) {
            Log.e("CompanyAuthentication", "=============pic company head pic======>>>\n"
                    + headPicUrl + "\n" + headPicThumbUrl + "\n" + businessCardUrl + "\n"
                    + businessCardThumbUrl + "\n" + licenceUrl + "\n" + licenceThumbUrl);
        }
        ImageLoader imageLoader = ImageLoaderHolder.getImageLoader();
        headPicImage.setImageUrl(headPicThumbUrl, imageLoader);
        businessCardImage.setImageUrl(businessCardThumbUrl, imageLoader);
        licenceImage.setImageUrl(licenceThumbUrl, imageLoader);

        if (NetworkUtil.checkNetwork(this) == 0) {
            Toast.makeText(CompanyAuthentication.this,
                    "请检查您的网路环境!", Toast.LENGTH_SHORT).show();
        } else {
            String id = prefs.getString("user_info_id", "");
            // With no id there is no server record yet, so only the locally saved URLs are shown.
            if (!id.isEmpty()) {
                executeRequest(new ApiStringRequest(Request.Method.GET,
                        "https://leancloud.cn/1.1/classes/companyInfo/" + id,
                        new CompanyInfoListener(this), getErrorListener()));
            }
        }
    }

    /**
     * Sets up the title bar with back on the left and submit text on the right, and routes both to
     * this activity's onClick. The three photo rows go to onClick as well.
     */
    private void initViews() {
        TitleBarView titleBarView = (TitleBarView)findViewById(R.id.title_bar);
        titleBarView.setPartsVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        titleBarView.setBtnLeft(R.drawable.arrow_left, R.string.back);
        titleBarView.setTitleText(R.string.my_avatar);
        titleBarView.setBtnRightTxt(R.string.suggestions_activity_title_right);
        titleBarView.setBtnLeftOnclickListener(this);
        titleBarView.setBtnRightOnclickListener(this);

        // These views are cached here for loadSavedImages, so initViews must run first.
        headPicImage = (NetworkImageView) findViewById(R.id.id_net_img_company_home_head_pic);
        businessCardImage = (NetworkImageView) findViewById(R.id.id_net_img_company_user_business_card);
        licenceImage = (NetworkImageView) findViewById(R.id.id_net_img_company_licence);

        RelativeLayout headPic = (RelativeLayout) findViewById(R.id.id_rl_company_home_head_pic);
        RelativeLayout card = (RelativeLayout) findViewById(R.id.id_rl_company_user_business_card);
        RelativeLayout licence = (RelativeLayout) findViewById(R.id.id_rl_company_licence);

        headPic.setOnClickListener(this);
        card.setOnClickListener(this);
        licence.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fallback view that is not part of the layout. If the target is anything other than 1 to
        // 3, such as 0 when no row was tapped, the result lands on this detached view and nothing
        // visible changes.
        NetworkImageView image = new NetworkImageView(this);
        // target: 1 head picture, 2 business card, 3 licence
        switch (pendingPhotoTarget) {
            case 1:
                image = (NetworkImageView) findViewById(R.id.id_net_img_company_home_head_pic);
                break;
            case 2:
                image = (NetworkImageView) findViewById(R.id.id_net_img_company_user_business_card);
                break;
            case 3:
                image = (NetworkImageView) findViewById(R.id.id_net_img_company_licence);
            default:
                break;
        }

        // A cancelled result leaves the dialog open and starts no upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String selectedPath = ImageUtils.getPathFromIntent(data);
                    // When no path can be read from the result, handling stops and the dialog
                    // stays open.
                    if (selectedPath == null) {
                        break;
                    }
                    BitmapFactory.Options options = ImageUtils.computeDecodeOptions(image, selectedPath);
                    // decodeFile returns null when the file cannot be decoded, and setImageBitmap
                    // then clears the view.
                    Bitmap realImage = BitmapFactory.decodeFile(selectedPath, options);
                    image.setImageBitmap(realImage);
                    photoDialog.dismiss();
                    try {
                        if (NetworkUtil.checkNetwork(this) != 0) {
                            if (DEBUG_LOG_ENABLED) {
                                Log.e("CompanyAuthentication", "=====image Name =>>>" + ImageUtils.getLastSegment(selectedPath));
                            }
                            // The upload name is the last segment of the path, the file name.
                            // Completion is reported to AuthPhotoSaveCallback with this same
                            // AVFile, and progress to UploadProgressCallback.
                            AVFile file = AVFile.withAbsoluteLocalPath(ImageUtils.getLastSegment(selectedPath), selectedPath);
                            file.saveInBackground(new AuthPhotoSaveCallback(this, file), new UploadProgressCallback(this));
                        } else {
                            Toast.makeText(CompanyAuthentication.this, "网络状态不可用请设置网络", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        // An IOException is only printed, so the user keeps the local preview
                        // while nothing is uploaded.
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // For this request code the image is only loaded from cameraUri into the view;
                    // no upload starts from this branch.
                    photoDialog.dismiss();
                    ImageUtils.loadImage(image, cameraUri);
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.title_btn_right:
                // Only the head picture and business card pairs are required. The licence URLs are
                // still saved and sent even when empty.
                if (!headPicThumbUrl.isEmpty() && !headPicUrl.isEmpty() && !businessCardThumbUrl.isEmpty() && !businessCardUrl.isEmpty()) {
                    // Each value is written with its own editor and an asynchronous apply. The
                    // keys match those read in loadSavedImages, so the next open restores them
                    // even if the network call fails.
                    prefs.edit().putString("auth_head_url", headPicUrl).apply();
                    prefs.edit().putString("auth_head_thumbnails_url", headPicThumbUrl).apply();
                    prefs.edit().putString("business_card_url", businessCardUrl).apply();
                    prefs.edit().putString("business_card_thumbnails_url", businessCardThumbUrl).apply();
                    prefs.edit().putString("licence_pic_url", licenceUrl).apply();
                    prefs.edit().putString("licence_pic_thumbnails_url", licenceThumbUrl).apply();
                    // The same six keys become the field names of the JSON body.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("auth_head_url", headPicUrl);
                    params.put("auth_head_thumbnails_url", headPicThumbUrl);
                    params.put("business_card_url", businessCardUrl);
                    params.put("business_card_thumbnails_url", businessCardThumbUrl);
                    params.put("licence_pic_url", licenceUrl);
                    params.put("licence_pic_thumbnails_url", licenceThumbUrl);
                    JSONObject body = new JSONObject(params);
                    submitCompanyInfo(body);
                } else {
                    Toast.makeText(CompanyAuthentication.this, "请将信息填写完整!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.id_rl_company_home_head_pic:
                // Each row passes its own target number, so the later result lands in the matching
                // image view.
                showPhotoDialog(1);
                break;
            case R.id.id_rl_company_user_business_card:
                showPhotoDialog(2);
                break;
            case R.id.id_rl_company_licence:
                showPhotoDialog(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.company_authentication);

        prefs = ClientApplication.getInstance().getLoginPrefs();
        initViews();
        loadSavedImages();
    }
}
