/*
 * Room record that Android components can pass to each other through a Parcel. It carries ids,
 * room number and address, type, state, roomType and member ints, a reason, a phone number and a
 * boundstate string. The Parcel constructor and writeToParcel must handle the same thirteen fields
 * in the same order and with the same types, because a Parcel holds only values, not field names.
 * Equality and hashing use roomNum only.
 */
package com.talnolin.smartyt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class RoomEnt extends BaseEntity implements Parcelable {

    /**
     * These values are strings, unlike the int groups below, so comparisons with them need equals
     * rather than ==.
     */
    public static class BindState {
        public static final String NOT_BIND = "1";
        public static final String ALREADY_BIND = "2";
    }

    public static class DefaultType{
        public static final int TYPE_DEFAULT = 0;//默认房间
        public static final int TYPE_NOT_DEFAULT = 1;//非默认房间
    }

    /**
     * Values for state, from 0 to 5; RoomMemberEnt.State repeats the same names and numbers.
     */
    public static class ApplyState {
        public static final int STATE_APPLY = 0;//申请中
        public static final int STATE_PASS = 1;//已通过
        public static final int STATE_REFUSED = 2; //已拒绝
        public static final int STATE_KICKED = 3; //被踢出
        public static final int STATE_EXIT = 4; //退出房间
        public static final int STATE_CANCEL = 5; //取消申请
    }

    public static class BindType {
        public static final int APPLY = 1;//申请
        public static final int INVITE = 2;//邀请
    }

    public static class RoomMemberType {
        public static final int TYPE_OWNER = 1; //业主
        public static final int TYPE_OTHER = 2; //其他
    }

    public int id;
    public String roomNum;      //name
    public String parentNum;    //num
    public String roomAddr;
    public int myRoomId; //我的房间ID//住户认证表Id
    public int userId;  //住户认证表关联的用户Id
    public int type;//是否为默认房        0 代表默认房间    1  代表非默认房间
    public int state;//房间认证状态        0申请（受邀）    1  代表通过      2  代表拒绝  3  被踢出   4   退出房间
    public String reason;//申请或者拒绝的理由
    public String phoneNum;  //我的房间手机号

    //    1,业主 2,其他
    public int roomType;
    public int member;

    public String boundstate;

    public RoomEnt(){

    }



    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, four ints, two
     * strings, two ints and one string. Swapping the reads of myRoomId and userId would silently
     * swap their values, since both are ints.
     */
    protected RoomEnt(Parcel in) {
        id = in.readInt();
        roomNum = in.readString();
        parentNum = in.readString();
        roomAddr = in.readString();
        myRoomId = in.readInt();
        userId = in.readInt();
        type = in.readInt();
        state = in.readInt();
        reason = in.readString();
        phoneNum = in.readString();
        roomType = in.readInt();
        member = in.readInt();
        boundstate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. writeString also accepts null, so a null string field comes back as null
     * after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(roomNum);
        dest.writeString(parentNum);
        dest.writeString(roomAddr);
        dest.writeInt(myRoomId);
        dest.writeInt(userId);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeString(reason);
        dest.writeString(phoneNum);
        dest.writeInt(roomType);
        dest.writeInt(member);
        dest.writeString(boundstate);
    }

    /**
     * Android uses this public static CREATOR field to rebuild RoomEnt objects from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<RoomEnt> CREATOR = new Creator<RoomEnt>() {
        @Override
        public RoomEnt createFromParcel(Parcel in) {
            return new RoomEnt(in);
        }

        @Override
        public RoomEnt[] newArray(int size) {
            return new RoomEnt[size];
        }
    };

    /**
     * Only roomNum decides equality, and the check is null-safe: two rooms with roomNum "101" are
     * equal even if id or state differ, and two null roomNums are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RoomEnt roomEnt = (RoomEnt) o;

        if (roomNum != null ? !roomNum.equals(roomEnt.roomNum) : roomEnt.roomNum != null)
            return false;

        return true;
    }

    /**
     * Consistent with equals: the hash of roomNum, or 0 when it is null.
     */
    @Override
    public int hashCode() {
        return roomNum != null ? roomNum.hashCode() : 0;
    }

    public static class FalseRoom extends BaseEntity{
        public int id;
        public int roomId;
        public int userId;
        public String roomNum;
        public String roomAddr;
        public int state;
        public String reason;
        public String parentNum;
        public String phoneNum;
        public int updateTime;
    }

}
