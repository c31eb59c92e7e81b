package com.ralbevan.model.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One declaration row. It is Parcelable so it can be passed between Android components.
 */
public class DeclarationItemModel implements Parcelable
{
    @SerializedName("srno")
    public int Srno;
    @SerializedName("name")
    public String Name;
    /**
     * Read from the JSON key idno into a long field named DsId.
     */
    @SerializedName("idno")
    public long DsId;
    @SerializedName("relation")
    public String Relation;
    /**
     * Kept as the string the JSON sends, not converted to a boolean.
     */
    @SerializedName("active")
    public String Active;

    /**
     * Must stay public, static and named CREATOR for Android to unparcel this type.
     */
    public static final Parcelable.Creator<DeclarationItemModel> CREATOR=new Parcelable.Creator<DeclarationItemModel>()
    {
        @Override
        public DeclarationItemModel createFromParcel(Parcel source) {
            return new DeclarationItemModel(source);
        }

        @Override
        public DeclarationItemModel[] newArray(int size) {
            return new DeclarationItemModel[size];
        }
    };

    public DeclarationItemModel()
    {

    }
    /**
     * Reads Srno, Name, DsId, Relation, Active in the order and types writeToParcel uses. DsId
     * must be read with readLong to match writeLong, or the strings after it come out wrong.
     */
    public DeclarationItemModel(Parcel in)
    {
        Srno=in.readInt();
        Name=in.readString();
        DsId=in.readLong();
        Relation=in.readString();
        Active=in.readString();
    }

    /**
     * Get active details of declaration.
     * @return Active details of declaration.
     */
    public String getActive()
    {
        return Active;
    }

    /**
     * Get Distributor Id of declaration.
     * @return Distributor Id of declaration.
     */
    public long getDsId()
    {
        return DsId;
    }

    /**
     * Get name of declaration.
     * @return Name of declaration.
     */
    public String getName()
    {
        return Name;
    }

    /**
     * Get relation details of declaration.
     * @return Relation details of declaration.
     */
    public String getRelation() {
        return Relation;
    }

    /**
     * Get serial number of declaration.
     * @return Serial number of declaration.
     */
    public int getSrno()
    {
        return Srno;
    }

    /**
     * Set active details of declaration.
     * @param active Active details of declaration.<br/>
     */
    public void setActive(String active)
    {
        Active = active;
    }

    /**
     * Set distributor Id of declaration.
     * @param dsId Distributor Id of declaration.<br/>
     */
    public void setDsId(long dsId)
    {
        DsId = dsId;
    }

    /**
     * Set name of declaration.
     * @param name Name of declaration.<br/>
     */
    public void setName(String name)
    {
        Name = name;
    }

    /**
     * Set relation details of declaration.
     * @param relation Relation details of declaration.<br/>
     */
    public void setRelation(String relation)
    {
        Relation = relation;
    }

    /**
     * Set serial number of declaration.
     * @param srno Serial number of declaration.<br/>
     */
    public void setSrno(int srno)
    {
        Srno = srno;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * This write order is what the Parcel constructor relies on, so change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(Srno);
        dest.writeString(Name);
        dest.writeLong(DsId);
        dest.writeString(Relation);
        dest.writeString(Active);
    }
}
