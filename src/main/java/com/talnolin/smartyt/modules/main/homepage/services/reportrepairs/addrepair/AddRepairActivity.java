/*
 * Shows a repair report form and submits it. loadData asks the presenter for repair areas and the
 * room presenter for a default room. The area result preselects the first area and triggers a type
 * load, and tapping another area reloads the types. Photos from the multi-image picker or the
 * photo dialog land in the image grid, and the room can be replaced through SelectRoomActivity;
 * both arrive through onActivityResult. Tapping the right title validates the form in a fixed
 * order and hands a RepairEnt to the presenter, whose submitRepairFinish closes the screen on
 * success.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.common.intf.dialog.PhotoSelectDialog;
import com.talnolin.smartyt.common.utils.LecPermissionCheckUtils;
import com.talnolin.smartyt.entity.RepairAreaEnt;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.RepairTypeEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.base.BigImageActivity;
import com.talnolin.smartyt.modules.base.LoadDefaultRoomContract;
import com.talnolin.smartyt.modules.base.LoadDefaultRoomPresenter;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.main.homepage.services.selectroom.SelectRoomActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.utils.FileUtils;

public class AddRepairActivity extends CommonBaseActivity<AddRepairContract.IAddRepairPresenter>
        implements AddRepairContract.IAddRepairView, LoadDefaultRoomContract.ILoadDefaultRoomView {
    @BindView(R.id.gv_repair_area)
    GridView repairAreaGv;
    @BindView(R.id.gv_repair_type)
    GridView repairTypeGv;
    @BindView(R.id.et_repair_content)
    EditText repairContentEt;

    @BindView(R.id.tv_repair_content_length)
    TextView contentLengthTv;
    @BindView(R.id.gv_repair_image)
    GridView repairImageGv;
    @BindView(R.id.rcl_repair_image)
    RecyclerView repairImageRcl;
    @BindView(R.id.tv_repair_room_address)
    TextView repairRoomAddTv;
    @BindView(R.id.et_repair_contacts)
    EditText contactsEt;
    @BindView(R.id.et_repair_contact_information)
    EditText contactInformationEt;
    /**
     * Request code for SelectRoomActivity; the picked room comes back in onActivityResult under
     * the "room" extra.
     */
    public static final int REQUEST_REPAIR_ROOM = 102;
    /**
     * Stays null until loadDefaultRoomSuccess or a room pick sets it, and submission is refused
     * while it is null.
     */
    private RoomEnt repairRoom;
    private Unbinder unbinder;
    private RepairAreaAdapter repairAreaAdapter;
    private RepairTypeAdapter repairTypeAdapter;
    private RepairImageAdapter repairImageAdapter;
    private PhotoSelectDialog photoSelectorDialog;
    /**
     * Target file for a camera capture; onActivityResult deletes it when request 104 returns
     * without RESULT_OK.
     */
    private File mTmpFile;
    private LoadDefaultRoomPresenter roomPresenter;

    @Override
    public AddRepairContract.IAddRepairPresenter createPresenter() {
        // Set here as a side effect so that loadData can call roomPresenter alongside the main
        // presenter this method returns.
        roomPresenter = new LoadDefaultRoomPresenter(this, this);
        return new AddRepairPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_repair_activity);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking expects each resume to be paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        // Binding must happen before any field below is touched, otherwise the widgets are still
        // null.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.report_repair);
        setRightTitle(R.string.submit);
        //填充用户信息
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this, this);
        // Name and phone are prefilled from the stored user, so a typical submission needs no
        // typing in those fields.
        UserEnt userEnt = userInfoPresenter.getUserInfo();
        contactsEt.setText(userEnt.name);
        contactInformationEt.setText(userEnt.phoneNum);

        //初始化报修领域页面
        repairAreaAdapter = new RepairAreaAdapter(this);
        repairAreaGv.setAdapter(repairAreaAdapter);
        repairAreaGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RepairAreaEnt repairAreaEnt = (RepairAreaEnt) repairAreaAdapter.getItem(position);
                repairAreaAdapter.setSelectedArea(repairAreaEnt);
                // Only the id is copied into a fresh entity, so the type request carries the area
                // id alone rather than the adapter's item.
                RepairAreaEnt requestRepairAreaEnt = new RepairAreaEnt();
                requestRepairAreaEnt.id = repairAreaEnt.id;
                //触发报修类型加载
                presenter.loadRepairType(requestRepairAreaEnt);
            }
        });
        //初始化报修类型页面
        repairTypeAdapter = new RepairTypeAdapter(this);
        repairTypeGv.setAdapter(repairTypeAdapter);
        repairTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RepairTypeEnt repairTypeEnt = (RepairTypeEnt) repairTypeAdapter.getItem(position);
                repairTypeAdapter.setSelectedType(repairTypeEnt);
            }
        });

        //添加照片控件
        repairImageAdapter = new RepairImageAdapter(this, null);
        repairImageGv.setAdapter(repairImageAdapter);
        repairImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // View type 1 is the add cell; any other cell is an existing image and opens the
                // viewer at its position.
                if (repairImageAdapter.getItemViewType(position) == 1) {
                    //处理添加图片点击事件
                    showPhotoSelectorDialog();
                } else {
                    lookBigImage((ArrayList<String>) repairImageAdapter.getData(), position);
                }

            }
        });

        //设置内容字数
        contentLengthTv.setText(getString(R.string.repair_content_length, 0));
        // The counter shows the raw length with spaces included, while submission checks the
        // trimmed text; "  leaking  " shows 11 here but counts as 7 at submit.
        repairContentEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                contentLengthTv.setText(getString(R.string.repair_content_length, length));
            }
        });
    }

    /**
     * 查看大图
     *
     * @param urls     大图的urls
     * @param position 大图的位置
     */
    private void lookBigImage(ArrayList<String> urls, int position) {
        // Hands the full path list and the tapped index to BigImageActivity under the
        // "picture_path" and "picture_place" keys.
        Intent i = new Intent(this, BigImageActivity.class);
        i.putStringArrayListExtra("picture_path", urls);
        i.putExtra("picture_place", position);
        startActivity(i);
    }


    /**
     * 显示照片选择对话框
     */
    private void showPhotoSelectorDialog() {
        // The current image count is passed to the dialog. Request code 10001 is diverted to the
        // gallery picker, and any other request is started as given, with its result handled in
        // onActivityResult.
        photoSelectorDialog = new PhotoSelectDialog(AddRepairActivity.this, repairImageAdapter.getCount()) {
            @Override
            public void onStartActivityForResult(Intent intent, int requestCode) {
                if (10001 == requestCode) {
                    pickPhotoFromGallery();
                } else {
                    startActivityForResult(intent, requestCode);
                }
            }
        };
        photoSelectorDialog.show();
    }

    /**
     * 从本地相册选择照片
     */
    private void pickPhotoFromGallery() {
        int permission = LecPermissionCheckUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , 103, getString(R.string.str_try_photo_error));
        // Without storage permission the method toasts and stops, so the picker is not opened on
        // this call.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            showToast(R.string.str_try_photo_error);
            return;
        }
        // Passing the current paths as origin preselects them, and the result on 103 replaces the
        // grid contents, so deselecting an image in the picker removes it. The picker allows six
        // images in total.
        ArrayList<String> origin = (ArrayList<String>) repairImageAdapter.getData();
        photoSelectorDialog.closePhotoSelect();
        // 打开多图选择页面
        MultiImageSelector selector = MultiImageSelector.create(AddRepairActivity.this);
        selector.showCamera(false);
        int photoSize = 6;
        selector.count(photoSize);
        selector.multi();
        selector.origin(origin);
        selector.start(AddRepairActivity.this, 103);

    }

    /**
     * 拍照获取照片
     */
    private void showCameraAction() {
        int permission = LecPermissionCheckUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , 104, getString(R.string.str_try_photo_error));
        if (permission != PackageManager.PERMISSION_GRANTED) {
            showToast(R.string.str_try_photo_error);
            return;
        }
        photoSelectorDialog.closePhotoSelect();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // Create an image file name
                mTmpFile = FileUtils.createTmpFile(AddRepairActivity.this);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (null != mTmpFile && mTmpFile.exists()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                startActivityForResult(intent, 104);
            } else {
                Toast.makeText(AddRepairActivity.this, R.string.str_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AddRepairActivity.this, R.string.str_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Room results are matched first. Every other request is handled only on RESULT_OK, except
        // 104, whose temp file is removed otherwise.
        if (requestCode == REQUEST_REPAIR_ROOM && resultCode == RESULT_OK) {
            repairRoom = data.getParcelableExtra("room");
            repairRoomAddTv.setText(repairRoom.roomAddr);
        } else if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 103:
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    // Clearing before adding makes the picker's returned list the whole selection
                    // rather than an addition to it.
                    repairImageAdapter.clear();
                    repairImageAdapter.addAll(mSelectPath);
                    break;
                case 10000:
                    // Single images from the dialog are appended, and an empty path is ignored.
                    String imagePath = PhotoSelectDialog.getActivityResultPath(this, requestCode, resultCode, data);
                    if (!TextUtils.isEmpty(imagePath)) {
                        repairImageAdapter.add(imagePath);
                    }
                    break;
            }
        } else if (requestCode == 104) {
            while (null != mTmpFile && mTmpFile.exists()) {
                boolean isSuccess = mTmpFile.delete();
                if (isSuccess) {
                    mTmpFile = null;
                }
            }
        }
    }

    @Override
    public void loadData() {
        //加载报修领域
        presenter.loadRepairArea();
        // Area loading feeds loadRepairAreaFinish, while the default room arrives separately
        // through loadDefaultRoomSuccess.
        roomPresenter.loadDefaultRoom();
    }

    @OnClick({R.id.tv_repair_room_address})
    public void selectRoom(View view) {
        Intent intent = new Intent(this, SelectRoomActivity.class);
        startActivityForResult(intent, REQUEST_REPAIR_ROOM);
    }

    @Override
    public void loadRepairAreaFinish(List<RepairAreaEnt> list) {
        // A null or empty list leaves the grid unset, so no area is selected and no types are
        // requested.
        if (list == null || list.size() <= 0) {
            return;
        }
        repairAreaAdapter.setData(list);
        //默认选中第一个
        repairAreaAdapter.setSelectedArea(repairAreaAdapter.getItem(0));
        //触发报修类型加载
        presenter.loadRepairType(repairAreaAdapter.getItem(0));
    }

    @Override
    public void loadRepairTypeFinish(List<RepairTypeEnt> list) {
        //加载报修类型完成
        repairTypeAdapter.setData(list);
        // Preselecting the first type lets the form pass the type check by default; an area
        // without types leaves none selected.
        repairTypeAdapter.setSelectedType(list.isEmpty() ? null : repairTypeAdapter.getItem(0));
    }

    @Override
    public void loadDefaultRoomSuccess(RoomEnt roomEnt) {
        repairRoom = roomEnt;
        // The room last delivered wins, so a default room that arrives after a user pick replaces
        // that pick.
        repairRoomAddTv.setText(repairRoom.roomAddr);
    }

    @Override
    protected void onTitleRightClick(View view) {
        //发送报修请求
        //获取报修类别
        RepairTypeEnt selectedType = repairTypeAdapter.getSelectedType();
        if (selectedType == null) {
            showToast(R.string.please_select_repair_type);
            return;
        }

        //获取报修内容
        String repairContent = repairContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(repairContent)) {
            showToast(R.string.please_input_repair_content);
            return;
        }

        // Length is counted after trimming: "short note" (10 characters) passes, and "too short"
        // (9 characters) fails.
        if (repairContent.length()<10) {
            showToast(R.string.error_length_repair_content);
            return;
        }
        //校验房间信息
        if (repairRoom == null) {
            showToast(R.string.please_select_room);
            return;
        }

        //校验姓名
        String contacts = contactsEt.getText().toString();
        if (TextUtils.isEmpty(contacts)) {
            showToast(R.string.please_input_contacts);
            return;
        }

        //校验联系方式
        String contactInformation = contactInformationEt.getText().toString().trim();
        if (TextUtils.isEmpty(contactInformation)) {
            showToast(R.string.input_contact_information);
            return;
        }

        // Number format is delegated to the presenter's input-rule check; an empty value never
        // reaches it because of the check above.
        if (!presenter.checkPhoneOrTel(contactInformation)) {
            showToast(R.string.please_input_contact_information);
            return;
        }

        //组装数据发送给服务器
        RepairEnt repairEnt = new RepairEnt();
        // The area id is read from the adapter at submit time, so it is the area last tapped or
        // preselected.
        repairEnt.cateGory = repairAreaAdapter.getSelectedArea().id;
        repairEnt.typeId = selectedType.id;
        repairEnt.content = repairContent;
        repairEnt.room = repairRoom.roomNum;
        repairEnt.name = contacts;
        repairEnt.phoneNum = contactInformation;
        repairEnt.url = new ArrayList<>();
        // The paths are copied into a new list, so later grid edits do not change the list held by
        // the submitted entity.
        repairEnt.url.addAll(repairImageAdapter.getData());
        repairEnt.state = 1;
        presenter.submitRepair(repairEnt);

    }

    @Override
    public void submitRepairFinish(boolean result, String msg) {
        // On failure the form stays open with its input kept, and msg is shown.
        if (result) {
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // unbinder is assigned only in initViews, so the guard avoids a crash if the activity is
        // destroyed before that ran.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }
}
