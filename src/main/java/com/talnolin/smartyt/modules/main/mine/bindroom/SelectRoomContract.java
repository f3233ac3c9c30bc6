/*
 * Pairs the room picker view with its presenter. The presenter extends community loading with
 * loading the child areas of an area or the rooms in an area, and the view receives each list
 * together with the area it came from.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import com.talnolin.smartyt.entity.AreaEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.modules.base.CommunityContract;

import java.util.List;

class SelectRoomContract {
    interface ISelectRoomView extends CommunityContract.ICommunityView {
        void loadAreasSuccess(AreaEnt currentArea, List<AreaEnt> areas);

        void loadRoomsSuccess(AreaEnt currentArea, List<RoomEnt> rooms);

    }

    interface ISelectRoomPresenter<V extends ISelectRoomView> extends CommunityContract.ICommunityPresenter<V> {
        void loadAreas(AreaEnt area);

        void loadRooms(AreaEnt area);

    }
}
