/*
 * Serializable record of profit totals for a partner and a club: a contact name and phone for each
 * party, alongside a summed commission. Accessors store and return values unchanged; nothing here
 * adds up the sums.
 */
package com.allatro.shop.bean;

import java.io.Serializable;

public class WalletProfitData implements Serializable {
    
    private String PartnerPhone;
    private String PartnerRealName;
    /**
     * An unset sum reads 0.0, the same as a real zero total.
     */
    private double SumPartnerCommision;
    private String ClubUserName;
    private String ClubShopName;
    private double SumClubCommision;
    
    /**
     * Returns the stored sum as is; no rounding or formatting is applied before it is displayed.
     */
    public double getSumClubCommision() {
        return SumClubCommision;
    }
    
    public void setSumClubCommision(double sumClubCommision) {
        SumClubCommision = sumClubCommision;
    }
    
    public String getClubShopName() {
        return ClubShopName;
    }
    
    public void setClubShopName(String clubShopName) {
        ClubShopName = clubShopName;
    }
    
    public String getClubUserName() {
        return ClubUserName;
    }
    
    public void setClubUserName(String clubUserName) {
        ClubUserName = clubUserName;
    }
    
    public double getSumPartnerCommision() {
        return SumPartnerCommision;
    }
    
    public void setSumPartnerCommision(double sumPartnerCommision) {
        SumPartnerCommision = sumPartnerCommision;
    }
    
    public String getPartnerPhone() {
        return PartnerPhone;
    }
    
    public void setPartnerPhone(String partnerPhone) {
        PartnerPhone = partnerPhone;
    }
    
    public String getPartnerRealName() {
        return PartnerRealName;
    }
    
    public void setPartnerRealName(String partnerRealName) {
        PartnerRealName = partnerRealName;
    }
}
