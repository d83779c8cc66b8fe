/*
 * Holds one car's detail record as String properties plus a list of SelectModelEntity objects,
 * each read and written by a getter and setter that store or return the value unchanged. No member
 * validates, parses or relates one field to another, so numeric-looking values such as price,
 * mileage, seats and doors stay text and callers must parse them. It is Serializable with no
 * declared serialVersionUID, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field therefore makes previously serialized instances unreadable.
 */
package com.pelverix.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆详情
 */
public class CarInfoEntity implements Serializable {

    /** 气囊 */
    private String balloon;
    /** 品牌 */
    private String brand;
    /** 均价 */
    private String carAveragePrice;
    /** 车架号 */
    private String carCdName;
    /** 车辆照片 */
    private String carInfoImages;

    /**
     * Serializing this object also serializes the list, so both the list implementation and
     * SelectModelEntity must be Serializable or writeObject throws NotSerializableException. A
     * null list is written as null.
     */
    private List<SelectModelEntity> carInfoDtoList;


    /** 车辆logo图片 */
    private String carLogoImage;
    /** 里程 */
    private String carMilage;
    /** 车名 */
    private String carName;
    /** 车牌号 */
    private String carNumberPlate;
    /** 车龄 */
    private String carUsrYear;
    /** 仓量 */
    private String compartment;
    /** 创建时间 */
    private String createDate;
    /** 创建人 */
    private String createUser;
    /** 排量 */
    private String displacement;
    /** 车门数 */
    private String doors;
    /** 驱动方式 */
    private String driveMode;
    /** 燃料方式 */
    private String fuel;
    /** 油箱容量 */
    private String fuelCapacity;
    /** GPS */
    private String gps;
    /**
     * Kept as a String, so compare ids with equals; == compares references.
     */
    private String id;
    /** 是否有倒车雷达 */
    private String isReverseRadar;
    /** 车载电器 */
    private String player;
    /** 生产时间 */
    private String productionDate;
    /** 倒车 */
    private String reverseRadar;
    /** 燃油标号 */
    private String roz;
    /** 座椅方式 */
    private String seatType;
    /** 座位数 */
    private String seats;
    /** 扬声器 */
    private String speaker;
    /** 类型(轿车、suv、面包车) */
    private String stall;
    /** 门店 */
    private String store;
    /** 天窗 */
    private String sunroof;
    /** 变速箱(自动档、手动挡)*/
    private String transmission;
    /** 车辆类型(经济型、标准型、商务型等)*/
    private String type;
    /** 修改时间 */
    private String updateDate;
    /** 修改人 */
    private String updateUser;

    /**
     * Every accessor below is a plain read or write of one field with no default, so any property
     * never set reads back as null.
     */
    public String getBalloon() {
        return balloon;
    }

    public void setBalloon(String balloon) {
        this.balloon = balloon;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarAveragePrice() {
        return carAveragePrice;
    }

    public void setCarAveragePrice(String carAveragePrice) {
        this.carAveragePrice = carAveragePrice;
    }

    public String getCarCdName() {
        return carCdName;
    }

    public void setCarCdName(String carCdName) {
        this.carCdName = carCdName;
    }

    public String getCarInfoImages() {
        return carInfoImages;
    }

    public void setCarInfoImages(String carInfoImages) {
        this.carInfoImages = carInfoImages;
    }

    public String getCarLogoImage() {
        return carLogoImage;
    }

    public void setCarLogoImage(String carLogoImage) {
        this.carLogoImage = carLogoImage;
    }

    /**
     * Mileage comes back as the raw stored text. The code fixes no unit or format, so "12000" and
     * "12,000" are both kept as given.
     */
    public String getCarMilage() {
        return carMilage;
    }

    public void setCarMilage(String carMilage) {
        this.carMilage = carMilage;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarNumberPlate() {
        return carNumberPlate;
    }

    public void setCarNumberPlate(String carNumberPlate) {
        this.carNumberPlate = carNumberPlate;
    }

    /**
     * Car age is stored as text with no link to productionDate; setting one does not update the
     * other.
     */
    public String getCarUsrYear() {
        return carUsrYear;
    }

    public void setCarUsrYear(String carUsrYear) {
        this.carUsrYear = carUsrYear;
    }

    public String getCompartment() {
        return compartment;
    }

    public void setCompartment(String compartment) {
        this.compartment = compartment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getDoors() {
        return doors;
    }

    public void setDoors(String doors) {
        this.doors = doors;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getFuelCapacity() {
        return fuelCapacity;
    }

    public void setFuelCapacity(String fuelCapacity) {
        this.fuelCapacity = fuelCapacity;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isReverseRadar and reverseRadar are separate fields with separate accessors. Nothing keeps
     * them consistent, so callers must decide which one they read.
     */
    public String getIsReverseRadar() {
        return isReverseRadar;
    }

    public void setIsReverseRadar(String isReverseRadar) {
        this.isReverseRadar = isReverseRadar;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    /**
     * productionDate, createDate and updateDate are strings in whatever format was stored; no
     * parsing or ordering check happens here.
     */
    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getReverseRadar() {
        return reverseRadar;
    }

    public void setReverseRadar(String reverseRadar) {
        this.reverseRadar = reverseRadar;
    }

    public String getRoz() {
        return roz;
    }

    public void setRoz(String roz) {
        this.roz = roz;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getStall() {
        return stall;
    }

    public void setStall(String stall) {
        this.stall = stall;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getSunroof() {
        return sunroof;
    }

    public void setSunroof(String sunroof) {
        this.sunroof = sunroof;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    /**
     * Neither type nor stall is checked against a fixed set of values; any string is kept as
     * given.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entity. It
     * is null until set.
     */
    public List<SelectModelEntity> getCarInfoDtoList() {
        return carInfoDtoList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setCarInfoDtoList(List<SelectModelEntity> carInfoDtoList) {
        this.carInfoDtoList = carInfoDtoList;
    }
}
