/*
 * Shows one praise or complaint record passed in the launching intent under "praise_complain".
 * initViews fills the header fields from that record and picks the title's right action from its
 * state: cancel for 1, 2 and 8, and a delete icon for 4, 5, 7 and 9. loadData asks the presenter
 * for full details, and the success callback fills the room address, the image grid and the
 * progress trace. A successful cancel or delete returns the entity to the caller with
 * RESULT_CANCEL or RESULT_DELETE and finishes. A comment that returns RESULT_OK reloads the
 * details.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.intf.dialog.ConfirmDialog;
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.modules.base.BigImageActivity2;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment.ComplainCommentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ComplainDetailsActivity extends CommonBaseActivity<ComplainDetailsContract.IComplainDetailsPresenter>
        implements ComplainDetailsContract.IComplainDetailsView {

    /**
     * The request code and RESULT_CANCEL are both 1001 but never meet, since one is matched as a
     * request code and the other is sent as a result code.
     */
    private static final int REQUEST_COMMENT = 1001;
    public static final int RESULT_CANCEL = 1001;
    public static final int RESULT_DELETE = 1002;
    @BindView(R.id.tv_complain_state)
    TextView complainStateTv;
    @BindView(R.id.tv_complain_order_no)
    TextView orderNoTv;
    // 投诉/表扬 1:表扬,2:投诉
    @BindView(R.id.tv_complain_type)
    TextView complainTypeTv;
    @BindView(R.id.tv_complain_project)
    TextView projectTv;
    @BindView(R.id.tv_complain_content)
    TextView contentTv;
    @BindView(R.id.tv_complain_time)
    TextView timeTv;
    @BindView(R.id.tv_complain_room_address)
    TextView roomAddressTv;
    @BindView(R.id.tv_complain_contacts)
    TextView contactsTv;
    @BindView(R.id.tv_complain_contact_info)
    TextView contactInfoTv;
    @BindView(R.id.gv_complain_image)
    GridView complainImageGv;
    @BindView(R.id.lv_complain_progress_trace)
    ListView complainTraceLv;
    @BindView(R.id.rl_complain_comment)
    RelativeLayout commentRl;

    private Unbinder unbinder;
    /**
     * This is the record from the intent. Title actions, the comment screen and cancel or delete
     * all use this object, not the one delivered by a later detail load.
     */
    private PraiseComplainEnt complainEnt;
    private ComplainImageAdapter imageAdapter;

    @Override
    public ComplainDetailsContract.IComplainDetailsPresenter createPresenter() {
        return new ComplainDetailsPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, and initViews, loadData and
        // the title click all dereference this field without a check.
        complainEnt = (PraiseComplainEnt) getIntent().getSerializableExtra("praise_complain");
        setContentView(R.layout.complain_details_activity);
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
        // Binding must come first, because every view field below is null until ButterKnife
        // assigns it.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.praise_complain_details);
        switch (complainEnt.state) {
            // cancellable states
            case 1:
            case 2:
            case 8:
                setRightTitle(R.string.cancel);
                break;
            // comment entry shown, then falls through to the deletable states
            case 4:
                commentRl.setVisibility(View.VISIBLE);
            case 5:
            case 7:
            case 9:
                setRightCompoundDrawables(0, R.drawable.title_icon_delete);
                break;
            default:
                break;
        }
        String[] praiseComplainStats = getResources().getStringArray(R.array.praise_complain_state);
        // state is a 1-based index into the state names, so state 3 shows element 2. Zero,
        // negative values or values past the array length leave the text as the layout set it.
        if (complainEnt.state > 0 && complainEnt.state <= praiseComplainStats.length) {
            complainStateTv.setText(praiseComplainStats[complainEnt.state - 1]);
        }
        orderNoTv.setText(complainEnt.orderId);
        // Only cateGory 1 shows praise, and any other value, 0 included, shows complaint.
        if (complainEnt.cateGory == 1) {
            complainTypeTv.setText(R.string.praise);
        } else {
            complainTypeTv.setText(R.string.complain);
        }
        projectTv.setText(complainEnt.names);
        contentTv.setText(complainEnt.content);
        timeTv.setText(complainEnt.createDate);
        contactsTv.setText(complainEnt.name);
        contactInfoTv.setText(complainEnt.phoneNum);
    }

    @Override
    public void loadData() {
        presenter.loadComplainDetails(complainEnt);
    }

    @Override
    public void loadComplainDetailsSuccess(final PraiseComplainEnt complainEnt) {
        roomAddressTv.setText(complainEnt.roomAddr);
        // The grid is made visible only for a non-null, non-empty URL list. Otherwise it keeps the
        // visibility set by the layout.
        if (complainEnt.url != null && complainEnt.url.size() > 0) {
            complainImageGv.setVisibility(View.VISIBLE);
            imageAdapter = new ComplainImageAdapter(this, complainEnt.url);
            complainImageGv.setAdapter(imageAdapter);
            complainImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast requires the list delivered in the loaded record to be an ArrayList
                    // at runtime. Tapping item 2 opens the viewer at index 2.
                    lookBigImage((ArrayList<String>) complainEnt.url, position);
                }
            });
        }
        complainTraceLv.setAdapter(new ComplainTraceAdapter(this, complainEnt.logs));
        // The comment row is shown only for state 4 in initViews. It is hidden here when the
        // loaded record reports state 5.
        if (5 == complainEnt.state) {
            commentRl.setVisibility(View.GONE);
        }
    }

    //转发到大图页面
    private void lookBigImage(ArrayList<String> url, int position) {
        // The viewer receives the full URL list and the tapped index as its start position.
        Intent big_intent = new Intent(this, BigImageActivity2.class);
        big_intent.putStringArrayListExtra("picture_path_web", url);
        big_intent.putExtra("picture_place_web", position);
        startActivity(big_intent);
    }

    @Override
    protected void onTitleRightClick(View v) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        switch (complainEnt.state) {
            // cancellable states
            case 1:
            case 2:
            case 8:
                dialog.setMessage(R.string.confirm_cancel_praisecomplain);
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.cancelComplain(complainEnt);
                    }
                });
                dialog.show();
                break;
            // deletable states
            case 4:
            case 5:
            case 7:
            case 9:
                dialog.setMessage(R.string.confirm_cancel_praisecomplain);
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.deleteComplain(complainEnt);
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The generated ViewBinder attaches this handler to the button. Renaming or changing the
     * signature requires matching that binder.
     */
    @OnClick(R.id.btn_complain_comment)
    public void comment(View v) {
        Intent intent = new Intent(this, ComplainCommentActivity.class);
        intent.putExtra("praise_complain", complainEnt);
        // The result comes back in onActivityResult under REQUEST_COMMENT.
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the comment request reloads the details. Any other request or
        // result code is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_COMMENT) {
                loadData();
            }
        }
    }

    @Override
    public void cancelComplainSuccess(PraiseComplainEnt complainEnt) {
        // Reuses the launching intent and puts back the entity, which the presenter has already
        // set to state 7, so the caller can update its copy.
        Intent intent = getIntent();
        intent.putExtra("praise_complain", complainEnt);
        setResult(RESULT_CANCEL, intent);
        finish();
    }

    @Override
    public void deleteComplainSuccess(PraiseComplainEnt complainEnt) {
        Intent intent = getIntent();
        // The entity goes back unchanged, so the caller can identify which record to remove.
        intent.putExtra("praise_complain", complainEnt);
        setResult(RESULT_DELETE, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if initViews never ran, so unbind is skipped then.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
