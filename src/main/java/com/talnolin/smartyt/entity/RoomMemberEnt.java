/*
 * Parcelable record of one room member. It holds ids, phone numbers, an image path, room name,
 * address and number, state, attestAtion and communityId. The Parcel constructor and writeToParcel
 * handle the same nineteen fields in the same order and with the same types, and they must stay
 * aligned. Equality and hashing use the int id alone. UserType holds string constants and State
 * holds int constants; State repeats RoomEnt.ApplyState name for name and value for value.
 */
package com.talnolin.smartyt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class RoomMemberEnt extends BaseEntity implements Parcelable{

    public int id;//userroom ID
    public String userId;//业主Id
    public String accountId;//同userId
    public String phoneNum; //待审核业主手机号
    public String ownerPhoneNum; //业主手机号（管理员唯一）
    public String imgPath; //业主头像地址
    public String name;//我的房间名称(房间名称)
    public String type;//是否为默认 0代表默认房间 1代表非默认房间
    public String roomId; //我的房间id(数字编号)
    public String userRoomId; //我的房间Id (数据库UserRoom表Id)
    public String userroomId;
    public int state;
    public String reason; //拒绝原因
    public String roomAddr; //房间地址
    public int attestAtion; // 1,业主 2,其他
    public String roomNum; //业主房间号，其他房间地址的parentNum
    public String buildArea;
    public String serviceMan;
    public int communityId;

    public RoomMemberEnt() {
    }


    /**
     * Read order is an int, ten strings, an int, two strings, an int, three strings and an int.
     * userRoomId and userroomId are separate fields with separate slots, so dropping either one
     * from one side shifts every later value.
     */
    protected RoomMemberEnt(Parcel in) {
        id = in.readInt();
        userId = in.readString();
        accountId = in.readString();
        phoneNum = in.readString();
        ownerPhoneNum = in.readString();
        imgPath = in.readString();
        name = in.readString();
        type = in.readString();
        roomId = in.readString();
        userRoomId = in.readString();
        userroomId = in.readString();
        state = in.readInt();
        reason = in.readString();
        roomAddr = in.readString();
        attestAtion = in.readInt();
        roomNum = in.readString();
        buildArea = in.readString();
        serviceMan = in.readString();
        communityId = in.readInt();
    }

    /**
     * Mirrors the Parcel constructor. A new field must go into both at the same position, for
     * example appended after communityId in each.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(accountId);
        dest.writeString(phoneNum);
        dest.writeString(ownerPhoneNum);
        dest.writeString(imgPath);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(roomId);
        dest.writeString(userRoomId);
        dest.writeString(userroomId);
        dest.writeInt(state);
        dest.writeString(reason);
        dest.writeString(roomAddr);
        dest.writeInt(attestAtion);
        dest.writeString(roomNum);
        dest.writeString(buildArea);
        dest.writeString(serviceMan);
        dest.writeInt(communityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR to rebuild RoomMemberEnt from a Parcel and to
     * allocate typed arrays of it.
     */
    public static final Creator<RoomMemberEnt> CREATOR = new Creator<RoomMemberEnt>() {
        @Override
        public RoomMemberEnt createFromParcel(Parcel in) {
            return new RoomMemberEnt(in);
        }

        @Override
        public RoomMemberEnt[] newArray(int size) {
            return new RoomMemberEnt[size];
        }
    };

    /**
     * Compares id only, so two members with id 7 are equal even if state or roomId differ; the
     * getClass check excludes subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RoomMemberEnt that = (RoomMemberEnt) o;

        if (id != that.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static class UserType {
        public static final String OWNER = "1";
        public static final String RESIDE = "2";
    }
    public static class State {
        public static final int STATE_APPLY = 0;//申请中
        public static final int STATE_PASS = 1;//已通过
        public static final int STATE_REFUSED = 2; //已拒绝
        public static final int STATE_KICKED = 3; //被踢出
        public static final int STATE_EXIT = 4; //退出房间
        public static final int STATE_CANCEL = 5; //取消申请
    }
}
