/*
 * Plain holder for one uid's weekly figures, with a getter and setter per field and no
 * computation; billAmount is stored as given, not derived from the other amounts.
 */
package com.code.library.bean;

/**
 * Has only the implicit no-argument constructor, so every value arrives through the setters or a
 * deserializer.
 */
public class WeekIncomeBean {
    private int uid;
    /**
     * The money-like fields are double and read as 0.0 until set; setters accept any value,
     * negative included.
     */
    private double avIncome;
    private double foulDeduct;
    private double giftIncome;
    private double rewardIncome;
    private double avLvReward;
    private double giftLvReward;
    private double rewardLvReward;
    private int agency;
    /**
     * Kept as free text; nothing here checks or parses its format.
     */
    private String week;
    /**
     * Independent of the other amounts: setting giftIncome or foulDeduct does not change it.
     */
    private double billAmount;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public double getAvIncome() {
        return avIncome;
    }

    public void setAvIncome(double avIncome) {
        this.avIncome = avIncome;
    }

    public double getFoulDeduct() {
        return foulDeduct;
    }

    public void setFoulDeduct(double foulDeduct) {
        this.foulDeduct = foulDeduct;
    }

    public double getGiftIncome() {
        return giftIncome;
    }

    public void setGiftIncome(double giftIncome) {
        this.giftIncome = giftIncome;
    }

    public double getRewardIncome() {
        return rewardIncome;
    }

    public void setRewardIncome(double rewardIncome) {
        this.rewardIncome = rewardIncome;
    }

    public int getAgency() {
        return agency;
    }

    public void setAgency(int agency) {
        this.agency = agency;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public double getAvLvReward() {
        return avLvReward;
    }

    public void setAvLvReward(double avLvReward) {
        this.avLvReward = avLvReward;
    }

    public double getGiftLvReward() {
        return giftLvReward;
    }

    public void setGiftLvReward(double giftLvReward) {
        this.giftLvReward = giftLvReward;
    }

    public double getRewardLvReward() {
        return rewardLvReward;
    }

    public void setRewardLvReward(double rewardLvReward) {
        this.rewardLvReward = rewardLvReward;
    }

    /**
     * Lists fields in a different order from their declaration, with the three Lv reward fields
     * last, so match entries by name when reading logs.
     */
    @Override
    public String toString() {
        return "WeekIncomeBean{" +
                "uid=" + uid +
                ", avIncome=" + avIncome +
                ", foulDeduct=" + foulDeduct +
                ", giftIncome=" + giftIncome +
                ", rewardIncome=" + rewardIncome +
                ", agency=" + agency +
                ", week='" + week + '\'' +
                ", billAmount=" + billAmount +
                ", avLvReward=" + avLvReward +
                ", giftLvReward=" + giftLvReward +
                ", rewardLvReward=" + rewardLvReward +
                '}';
    }
}
