/*
 * Service entry with an id, a name, a double price, an image address and an isVisit string, made
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must handle the five fields in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.norrolin.petconsumer.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable only: also being Serializable would make putExtra ambiguous. */
public class ServiceContentEntity implements Parcelable {
    private String id;
    private String name;
    private double price;
    private String imgUrl;
    private String isVisit;

    /**
     * The no-argument constructor lets callers build an entry and then fill it through setters,
     * which exist only for id, name and price.
     */
    public ServiceContentEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsVisit() {
        return isVisit;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, name, price, imgUrl,
     * isVisit. Adding or moving a field in one place but not the other shifts every later read
     * onto the wrong value.
     */
    protected ServiceContentEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readDouble();
        imgUrl = in.readString();
        isVisit = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(imgUrl);
        dest.writeString(isVisit);
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class, and newArray supplies
     * typed arrays of the requested size.
     */
    public static final Creator<ServiceContentEntity> CREATOR = new Creator<ServiceContentEntity>() {
        @Override
        public ServiceContentEntity createFromParcel(Parcel in) {
            return new ServiceContentEntity(in);
        }

        @Override
        public ServiceContentEntity[] newArray(int size) {
            return new ServiceContentEntity[size];
        }
    };
}
