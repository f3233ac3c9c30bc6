/*
 * Confirmation page that BindNewRoomFragment opens when the room is not an owner room. It reads
 * the room from its arguments, shows a text built from the room address, and closes the host
 * activity when the finish button is tapped. Bindings made in onViewCreated are released in
 * onDestroy.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.entity.RoomEnt;

public class BindRoomSubmittedFragment extends CommonBaseFragment<BindRoomSubmittedContract.IBindRoomSubmittedPresenter>
        implements BindRoomSubmittedContract.IBindRoomSubmittedView {

    @BindView(R.id.tv_reside_auth_room)
    TextView resideAuthRoomTv;

    private Unbinder unbinder;

    @Override
    protected int getRootViewResid() {
        return R.layout.bind_room_submitted_fragment;
    }

    @Override
    public BindRoomSubmittedContract.IBindRoomSubmittedPresenter createPresenter() {
        // The presenter has no behaviour; it exists to satisfy the base fragment's presenter type.
        return new BindRoomSubmittedPresenter(getActivity(), this);
    }

    static BindRoomSubmittedFragment newInstance(RoomEnt room) {
        BindRoomSubmittedFragment fragment = new BindRoomSubmittedFragment();
        Bundle args = new Bundle();
        // The key "room" must match the one read in loadData.
        args.putParcelable("room", room);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding happens before super.onViewCreated, so resideAuthRoomTv is set by the time
        // loadData can use it.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void loadData() {
        Bundle args = getArguments();
        RoomEnt room = args.getParcelable("room");
        // When room is null, the text view keeps its layout text.
        if(room!=null){
            String authRoomHit = getString(R.string.auth_room_reside, room.roomAddr);
            resideAuthRoomTv.setText(authRoomHit);
        }
    }

    @OnClick(R.id.btn_reside_bind_finish)
    public void submitBindFinish(View view) {
        // Finishes the whole host activity rather than returning to an earlier page.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // unbinder is still null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

}
