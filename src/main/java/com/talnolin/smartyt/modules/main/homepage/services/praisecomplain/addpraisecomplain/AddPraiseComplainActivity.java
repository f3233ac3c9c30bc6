/*
 * Lets the user file a praise or a complaint by picking a category tab and a subject type, writing
 * at least ten characters, attaching images, choosing a room and giving a contact name and phone.
 * createPresenter builds the main presenter and a room presenter. initViews binds the views and
 * prefills the contacts from the stored user. loadData asks for subject types and a default room,
 * which return through loadSubjectTypeFinish and loadDefaultRoomSuccess. Images and a picked room
 * come back through onActivityResult. The right title button validates every field, builds a
 * PraiseComplainEnt and submits it, and submitPraiseComplainFinish closes the screen or shows the
 * error.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.addpraisecomplain;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.SubjectTypeEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.SubjectTypeListNetEnt;
import com.talnolin.smartyt.modules.base.BigImageActivity;
import com.talnolin.smartyt.modules.base.LoadDefaultRoomContract;
import com.talnolin.smartyt.modules.base.LoadDefaultRoomPresenter;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair.RepairImageAdapter;
import com.talnolin.smartyt.modules.main.homepage.services.selectroom.SelectRoomActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.utils.FileUtils;

public class AddPraiseComplainActivity extends CommonBaseActivity<AddPraiseComplainContract.IAddPraiseComplainPresenter>
        implements AddPraiseComplainContract.IAddPraiseComplainView, LoadDefaultRoomContract.ILoadDefaultRoomView {

                @BindView(R.id.tv_praise)
                TextView praiseTv;
                @BindView(R.id.tv_complain)
                TextView complainTv;
                @BindView(R.id.gv_subject_type)
                GridView subjectTypeGv;
                @BindView(R.id.et_praise_complain_content)
                EditText contentEt;
                @BindView(R.id.tv_complain_content_length)
                TextView contentLengthTv;
                @BindView(R.id.gv_praise_complain_image)
                GridView imageGv;
                @BindView(R.id.tv_room_address)
                TextView roomAddTv;
                @BindView(R.id.et_praise_complain_contacts)
                EditText contactsEt;
                @BindView(R.id.et_contact_information)
                EditText contactInformationEt;
                /**
                 * Room sent with the entry, set by the default room load or by a room picked in
                 * SelectRoomActivity; submit stops with a hint while it is null and sends only its
                 * roomNum.
                 */
                private RoomEnt repairRoom;
                /**
                 * Category last passed to setSelectCategory and copied to cateGory on submit; it
                 * holds 0 only until initViews selects the praise tab.
                 */
                private int category;
                private File mTmpFile;
                /**
                 * Both type lists from the server; null until loadSubjectTypeFinish, and while
                 * null setSelectCategory only switches the tab highlight without filling the type
                 * grid.
                 */
                private SubjectTypeListNetEnt.AllTypeEnt allTypeEnt;
                /**
                 * Most recent photo dialog; pickPhotoFromGallery closes it, so that path is
                 * reached only after showPhotoSelectorDialog has created one.
                 */
                private PhotoSelectDialog photoSelectorDialog;
                /**
                 * Request code for the room picker; onActivityResult tests it before the shared
                 * RESULT_OK branch.
                 */
                public static final int REQUEST_REPAIR_ROOM = 102;

                private Unbinder unbinder;
                private SubjectTypeAdapter subjectTypeAdapter;
                private RepairImageAdapter complainImageAdapter;
                private LoadDefaultRoomPresenter roomPresenter;

                public AddPraiseComplainActivity() {
                }

                @Override
                public AddPraiseComplainContract.IAddPraiseComplainPresenter createPresenter() {
                    // The room presenter is not handed to the base class; the activity keeps it in
                    // roomPresenter and calls it itself from loadData.
                    roomPresenter = new LoadDefaultRoomPresenter(this, this);
                    return new AddPraiseComplainPresenter(this, this);
                }

                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    this.setContentView(R.layout.add_praise_complain_activity);
                }

                @Override
                public void onResume() {
                    super.onResume();
                    MobclickAgent.onResume(this);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    MobclickAgent.onPause(this);
                }

                @Override
                public void initViews() {
                    // Every bound field is null until this bind, and the unbinder it returns is
                    // released in onDestroy.
                    unbinder = ButterKnife.bind(this);
                    setTitle(R.string.praise_complain);
                    setRightTitle(R.string.submit);

                    UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this, this);
                    // Contact name and phone start as the stored user's values, and the user may
                    // edit them before submitting.
                    UserEnt userEnt = userInfoPresenter.getUserInfo();
                    contactsEt.setText(userEnt.name);
                    contactInformationEt.setText(userEnt.phoneNum);

                    subjectTypeAdapter = new SubjectTypeAdapter(this);
                    subjectTypeGv.setAdapter(subjectTypeAdapter);
                    subjectTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            SubjectTypeEnt subjectTypeEnt = (SubjectTypeEnt) subjectTypeAdapter.getItem(position);
                            // A tap replaces the type that setSelectCategory preselected, and
                            // getSelectedType on submit reads this choice.
                            subjectTypeAdapter.setSelectedType(subjectTypeEnt);
                        }
                    });

                    // Starts with no images; its data list is what the viewer, the gallery
                    // selector and the submitted url list all read.
                    complainImageAdapter = new RepairImageAdapter(this, null);
                    imageGv.setAdapter(complainImageAdapter);
                    // Praise is the starting tab; types are not shown yet while allTypeEnt is
                    // null, and loadSubjectTypeFinish reapplies the category once they arrive.
                    setSelectCategory(1);
                    imageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // view type 1 is the "add image" cell
                            if (complainImageAdapter.getItemViewType(position) == 1) {
                                // Every other cell is an image and opens the full-size viewer at
                                // the tapped position.
                                showPhotoSelectorDialog();
                            } else {
                                lookBigImage((ArrayList<String>) complainImageAdapter.getData(), position);
                            }
                        }
                    });

                    // The counter shows the raw length, spaces included, while submit checks the
                    // trimmed text: for "  abcdefghi  " it shows 13, but submit sees 9 and rejects
                    // it.
                    contentLengthTv.setText(getString(R.string.repair_content_length, 0));
                    contentEt.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int length = s.length();
                            contentLengthTv.setText(getString(R.string.repair_content_length, length));
                        }
                    });
                }

                private void lookBigImage(ArrayList<String> imageList, int position) {
                    Intent intent = new Intent(this, BigImageActivity.class);
                    // The whole list goes under picture_path and the tapped index under
                    // picture_place, so the viewer can open at that image.
                    intent.putStringArrayListExtra("picture_path", imageList);
                    intent.putExtra("picture_place", position);
                    startActivity(intent);
                }

                private void showPhotoSelectorDialog() {
                    // The dialog is given the current image count. Type 10001 is handled here by
                    // the multi-image gallery; any other type starts the dialog's intent with that
                    // type as request code, so its result returns to onActivityResult under the
                    // same code, for example 10000.
                    photoSelectorDialog = new PhotoSelectDialog(this, complainImageAdapter.getCount()) {
                        @Override
                        public void onStartActivityForResult(Intent intent, int type) {
                            if (10001 == type) {
                                pickPhotoFromGallery();
                            } else {
                                AddPraiseComplainActivity.this.startActivityForResult(intent, type);
                            }
                        }
                    };
                    photoSelectorDialog.show();
                }

                private void pickPhotoFromGallery() {
                    // Current paths are passed as already selected, so the list that comes back
                    // holds old and new picks together.
                    ArrayList<String> selectPathList = (ArrayList<String>) complainImageAdapter.getData();
                    photoSelectorDialog.closePhotoSelect();
                    MultiImageSelector selector = MultiImageSelector.create(this);
                    selector.showCamera(false);
                    // At most six images in total, counting those already chosen; the selection
                    // returns under request 103.
                    int selectNumber = 6;
                    selector.count(selectNumber);
                    selector.multi();
                    selector.origin(selectPathList);
                    selector.start(this, 103);
                }

                private void showCameraAction() {
                    photoSelectorDialog.closePhotoSelect();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Make sure there's a camera activity to handle the intent
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        try {
                            mTmpFile = FileUtils.createTmpFile(this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (mTmpFile != null && mTmpFile.exists()) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                            startActivityForResult(intent, 104);
                        } else {
                            Toast.makeText(this, R.string.str_error_image_not_exist, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.str_msg_no_camera, Toast.LENGTH_SHORT).show();
                    }
                }

                /**
                 * A picked room, a gallery selection and a single image path are each applied only
                 * on RESULT_OK; a cancelled result for them leaves the current data unchanged.
                 */
                @Override
                protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                    ArrayList<String> mSelectPath;
                    if (requestCode == REQUEST_REPAIR_ROOM && resultCode == RESULT_OK) {
                        repairRoom = data.getParcelableExtra("room");
                        roomAddTv.setText(repairRoom.roomAddr);
                    } else if (RESULT_OK == resultCode) {
                        switch (requestCode) {
                            case 103:
                                mSelectPath = data.getStringArrayListExtra("select_result");
                                // Clearing before addAll replaces the list instead of appending,
                                // because the selection already contains the earlier paths: with 2
                                // images kept and 3 added, 5 paths come back and the grid ends
                                // with 5, not 8.
                                complainImageAdapter.clear();
                                complainImageAdapter.addAll(mSelectPath);
                                break;
                            case 10000:
                                // The dialog's path is appended as one image; an empty or null
                                // path adds nothing.
                                String path = PhotoSelectDialog.getActivityResultPath(this, requestCode, resultCode, data);
                                if (!TextUtils.isEmpty(path)) {
                                    complainImageAdapter.add(path);
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (requestCode == 104) {
                        while (mTmpFile != null && mTmpFile.exists()) {
                            boolean success = mTmpFile.delete();
                            if (success) {
                                mTmpFile = null;
                            }
                        }
                    }
                }

                @Override
                public void loadData() {
                    // Results return through loadSubjectTypeFinish and loadDefaultRoomSuccess
                    // rather than from these calls.
                    presenter.loadSubjectType();
                    roomPresenter.loadDefaultRoom();
                }

                @Override
                public void loadSubjectTypeFinish(SubjectTypeListNetEnt.AllTypeEnt type) {
                    allTypeEnt = type;
                    // Fills the grid for the current category and preselects its first type so
                    // submit has a type without a tap.
                    setSelectCategory(category);
                }

                @Override
                public void loadDefaultRoomSuccess(RoomEnt room) {
                    repairRoom = room;
                    // Only the address is shown; the whole room is kept for submit.
                    roomAddTv.setText(repairRoom.roomAddr);
                }

                @OnClick(R.id.tv_praise)
                public void selectPersonal(View view) {
                            // Switching tabs swaps the type grid and resets the chosen type to the
                            // first in the new list, so a type picked under the other tab is lost.
                            setSelectCategory(1);
                }

                @OnClick(R.id.tv_complain)
                public void selectPublic(View view) {
                            setSelectCategory(2);
                }

                @OnClick(R.id.tv_room_address)
                public void selectRoom(View v) {
                    // The picker's RoomEnt comes back under the key room with REQUEST_REPAIR_ROOM.
                    Intent intent = new Intent(this, SelectRoomActivity.class);
                    startActivityForResult(intent, REQUEST_REPAIR_ROOM);
                }
                /**
                 * category:1:表扬  2：投诉
                 * @param category
                 */
                private void setSelectCategory(int category) {
                    // Any value other than 1 takes the complaint branch, so exactly one tab is
                    // marked selected. When types are loaded, the grid gets that category's list
                    // and item 0 becomes the selected type.
                    this.category = category;
                    if (category == 1) {
                        praiseTv.setSelected(true);
                        complainTv.setSelected(false);

                        if (allTypeEnt != null) {
                            subjectTypeAdapter.setData(allTypeEnt.praise);
                            subjectTypeAdapter.setSelectedType(subjectTypeAdapter.getItem(0));
                        }
                    } else {
                        praiseTv.setSelected(false);
                        complainTv.setSelected(true);
                        if (allTypeEnt != null) {
                            subjectTypeAdapter.setData(allTypeEnt.complain);
                            subjectTypeAdapter.setSelectedType(subjectTypeAdapter.getItem(0));
                        }
                    }
                }

                @Override
                protected void onTitleRightClick(View v) {
                    // Checks run in a fixed order: type, content, room, contact name, contact
                    // information, then its format. The first failure shows its hint and returns,
                    // so the user sees one hint per tap.
                    SubjectTypeEnt subjectTypeEnt = subjectTypeAdapter.getSelectedType();
                    if (subjectTypeEnt == null) {
                        showToast(R.string.select_type_hint);
                        return ;
                    }

                    // Content is trimmed before the length check, so nine visible characters are
                    // rejected and ten pass.
                    String content = contentEt.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showToast(R.string.please_input_complain_content);
                        return ;
                    } else if (content.length() < 10) {
                        showToast(R.string.please_input_complain_content_ten);
                        return ;
                    }

                    if (repairRoom == null) {
                        showToast(R.string.please_select_room);
                        return ;
                    }

                    // Unlike content and contact information, the contact name is not trimmed, so
                    // it is sent exactly as typed.
                    String contacts = contactsEt.getText().toString();
                    if (TextUtils.isEmpty(contacts)) {
                        showToast(R.string.please_input_contacts);
                        return ;
                    }

                    String contactInformation = contactInformationEt.getText().toString().trim();
                    if (TextUtils.isEmpty(contactInformation)) {
                        showToast(R.string.input_contact_information);
                        return ;
                    }

                    // checkPhoneOrTel comes from the input rule presenter the contract extends;
                    // the trimmed text is both what it checks and what is sent.
                    if (!presenter.checkPhoneOrTel(contactInformation)) {
                        showToast(R.string.please_input_contact_information);
                        return;
                    }
                    PraiseComplainEnt praiseComplainEnt = new PraiseComplainEnt();
                    praiseComplainEnt.cateGory = category;
                    praiseComplainEnt.typeId = subjectTypeEnt.id;
                    praiseComplainEnt.content = content;
                    praiseComplainEnt.room = repairRoom.roomNum;
                    praiseComplainEnt.name = contacts;
                    praiseComplainEnt.phoneNum = contactInformation;
                    // The image paths are copied into a new list, so later changes to the adapter
                    // do not alter the submitted entry.
                    praiseComplainEnt.url = new ArrayList<>();
                    praiseComplainEnt.url.addAll(complainImageAdapter.getData());
                    // state is fixed at 1 for every new entry.
                    praiseComplainEnt.state = 1;

                    // The outcome arrives later through submitPraiseComplainFinish.
                    presenter.submitPraiseComplain(praiseComplainEnt);
                }

                @Override
                public void submitPraiseComplainFinish(boolean success, String msg) {
                    // On failure the screen stays open, the user's input is kept and msg is shown.
                    if (success) {
                        // RESULT_OK tells the calling screen the submission succeeded.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(msg);
                    }
                }

                @Override
                protected void onDestroy() {
                    // The null check covers a destroy that happens before initViews has bound the
                    // views.
                    if (unbinder != null) {
                        unbinder.unbind();
                    }
                    super.onDestroy();
                }
            }
