/*
 * Record of one order's settlement figures: codes, parties, times, per-party money amounts, status
 * flags and a list of OrderDetailsBean lines. Every field is private, with a plain getter and
 * setter that store and return values unchanged, without validation or computation. Both the outer
 * class and the nested line class implement Serializable, so a whole record, including its lines,
 * can go through Java serialization.
 */
package com.allatro.shop.bean;

import java.io.Serializable;
import java.util.List;

public class WalletDealData implements Serializable {
    
    /**
     * OrderCode and SettlementTradeCode are separate identifiers; nothing here links or checks
     * them against each other.
     */
    private String OrderCode;
    private String SettlementTradeCode;
    /**
     * Money amounts are binary doubles, not decimals: adding 0.1 and 0.2 yields
     * 0.30000000000000004, so totals built from these fields need rounding before display or
     * comparison.
     */
    private double AmountCollectedMoney;
    /**
     * Partner and club contact fields are plain strings with no format checks; a null value is
     * kept as null.
     */
    private String PartnerPhone;
    private String PartnerRealName;
    /**
     * Times are kept as strings exactly as supplied; nothing here parses them or checks their
     * format or order.
     */
    private String CreateTime;
    private String PayTime;
    private String SettlementTime;
    private double PartnerCommision;
    private double ClubMoney;
    private double PartnerMoney;
    private double SupplierMoney;
    private double PlatformMoney;
    private String PayType;
    private String MiniStatusDesc;
    /**
     * FinalTotalMoney, TotalMoney and OrderTotalMoney are three independent values; no code here
     * derives one from another or from the per-party amounts.
     */
    private double FinalTotalMoney;
    private String CustomerUserName;
    private String DistributionOrderSource;
    /**
     * Int flag fields such as this one read 0 when never set; the meaning of their other values is
     * not defined here.
     */
    private int IsSupplierSelfSupport;
    /**
     * Free text set only through setMessage or a mapper; it is not derived from any status field.
     */
    private String Message;
    private double ClubCommision;
    private String ClubShopName;
    private String ClubUserName;
    private double TotalMoney;
    private double OrderTotalMoney;
    /**
     * ProofStatus and OrderStatus are raw ints; descriptive text is carried separately in
     * OrderStatusDesc and MiniStatusDesc rather than computed from them.
     */
    private int ProofStatus;
    /**
     * These two display flags are ints, not booleans, so any check on them is a numeric
     * comparison, and unset ones read 0.
     */
    private int IsShowPlatformOrderCancel;
    private int IsShowPlatformDeliverGoods;
    private String CompleteTime;
    private String OrderStatusDesc;
    private int OrderStatus;
    private int IsHaveAfterSale;
    /**
     * Holds the caller's list object itself; for the record to serialize, the runtime list and
     * every element must be serializable, as OrderDetailsBean is.
     */
    private List<OrderDetailsBean> OrderDetails;
    
    public String getOrderCode() {
        return OrderCode;
    }
    
    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }
    
    public String getSettlementTradeCode() {
        return SettlementTradeCode;
    }
    
    public void setSettlementTradeCode(String settlementTradeCode) {
        SettlementTradeCode = settlementTradeCode;
    }
    
    public int getOrderStatus() {
        return OrderStatus;
    }
    
    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }
    
    public String getCustomerUserName() {
        return CustomerUserName;
    }
    
    public void setCustomerUserName(String customerUserName) {
        CustomerUserName = customerUserName;
    }
    
    /**
     * Returns the stored value as is; a never-set amount reads 0.0, which cannot be told apart
     * from a real zero.
     */
    public double getFinalTotalMoney() {
        return FinalTotalMoney;
    }
    
    public void setFinalTotalMoney(double finalTotalMoney) {
        FinalTotalMoney = finalTotalMoney;
    }
    
    public String getMessage() {
        return Message;
    }
    
    public void setMessage(String message) {
        Message = message;
    }
    
    public double getOrderTotalMoney() {
        return OrderTotalMoney;
    }
    
    public void setOrderTotalMoney(double orderTotalMoney) {
        OrderTotalMoney = orderTotalMoney;
    }
    
    public int getProofStatus() {
        return ProofStatus;
    }
    
    public void setProofStatus(int proofStatus) {
        ProofStatus = proofStatus;
    }
    
    public double getTotalMoney() {
        return TotalMoney;
    }
    
    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }
    
    public double getClubCommision() {
        return ClubCommision;
    }
    
    public void setClubCommision(double clubCommision) {
        ClubCommision = clubCommision;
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
    
    public int getIsSupplierSelfSupport() {
        return IsSupplierSelfSupport;
    }
    
    public void setIsSupplierSelfSupport(int isSupplierSelfSupport) {
        IsSupplierSelfSupport = isSupplierSelfSupport;
    }
    
    public double getPartnerCommision() {
        return PartnerCommision;
    }
    
    public void setPartnerCommision(double partnerCommision) {
        PartnerCommision = partnerCommision;
    }
    
    public double getAmountCollectedMoney() {
        return AmountCollectedMoney;
    }
    
    public void setAmountCollectedMoney(double amountCollectedMoney) {
        AmountCollectedMoney = amountCollectedMoney;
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
    
    public String getCreateTime() {
        return CreateTime;
    }
    
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
    
    public String getPayType() {
        return PayType;
    }
    
    public void setPayType(String payType) {
        PayType = payType;
    }
    
    public String getOrderStatusDesc() {
        return OrderStatusDesc;
    }
    
    /**
     * The parameter is named statusDesc, but it sets OrderStatusDesc, not a separate status
     * description field.
     */
    public void setOrderStatusDesc(String statusDesc) {
        OrderStatusDesc = statusDesc;
    }
    
    public int getIsShowPlatformOrderCancel() {
        return IsShowPlatformOrderCancel;
    }
    
    public void setIsShowPlatformOrderCancel(int isShowPlatformOrderCancel) {
        IsShowPlatformOrderCancel = isShowPlatformOrderCancel;
    }
    
    public int getIsShowPlatformDeliverGoods() {
        return IsShowPlatformDeliverGoods;
    }
    
    public void setIsShowPlatformDeliverGoods(int isShowPlatformDeliverGoods) {
        IsShowPlatformDeliverGoods = isShowPlatformDeliverGoods;
    }
    
    public String getMiniStatusDesc() {
        return MiniStatusDesc;
    }
    
    public void setMiniStatusDesc(String miniStatusDesc) {
        MiniStatusDesc = miniStatusDesc;
    }
    
    public double getPlatformMoney() {
        return PlatformMoney;
    }
    
    public void setPlatformMoney(double platformMoney) {
        PlatformMoney = platformMoney;
    }
    
    public double getClubMoney() {
        return ClubMoney;
    }
    
    public void setClubMoney(double clubMoney) {
        ClubMoney = clubMoney;
    }
    
    public double getPartnerMoney() {
        return PartnerMoney;
    }
    
    public void setPartnerMoney(double partnerMoney) {
        PartnerMoney = partnerMoney;
    }
    
    public double getSupplierMoney() {
        return SupplierMoney;
    }
    
    public void setSupplierMoney(double supplierMoney) {
        SupplierMoney = supplierMoney;
    }
    
    public String getPayTime() {
        return PayTime;
    }
    
    public void setPayTime(String payTime) {
        PayTime = payTime;
    }
    
    public String getSettlementTime() {
        return SettlementTime;
    }
    
    public void setSettlementTime(String settlementTime) {
        SettlementTime = settlementTime;
    }
    
    public int getIsHaveAfterSale() {
        return IsHaveAfterSale;
    }
    
    public void setIsHaveAfterSale(int isHaveAfterSale) {
        IsHaveAfterSale = isHaveAfterSale;
    }
    
    public String getDistributionOrderSource() {
        return DistributionOrderSource;
    }
    
    public void setDistributionOrderSource(String distributionOrderSource) {
        DistributionOrderSource = distributionOrderSource;
    }
    
    /**
     * Returns the internal list reference, so changes through it alter this record; it is null
     * until setOrderDetails or a mapper assigns it.
     */
    public List<OrderDetailsBean> getOrderDetails() {
        return OrderDetails;
    }
    
    /**
     * Stores the given list without copying; passing null clears the lines.
     */
    public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
        OrderDetails = orderDetails;
    }
    
    public String getCompleteTime() {
        return CompleteTime;
    }
    
    public void setCompleteTime(String completeTime) {
        CompleteTime = completeTime;
    }
    
    /**
     * One order line: product name, sub-order code, product id, spec text, count, unit price and
     * image. It is Serializable so it can travel inside the parent's list.
     */
    public static class OrderDetailsBean implements Serializable {
        private String ProName;
        private String SubOrderCode;
    
        public String getSubOrderCode() {
            return SubOrderCode;
        }
        
        public void setSubOrderCode(String subOrderCode) {
            SubOrderCode = subOrderCode;
        }
        
        public String getProName() {
            return ProName;
        }
        
        public void setProName(String proName) {
            ProName = proName;
        }
        
        /**
         * Count times price gives a line amount, for example 3 × 19.9 = 59.699999999999996 in
         * double arithmetic; nothing here computes or stores that product.
         */
        private int ProId;
        private String SpecStr;
        private int ProCount;
        private double ProPrice;
        private String ProImage;
        
        public int getProId() {
            return ProId;
        }
        
        public void setProId(int proId) {
            ProId = proId;
        }
        
        public String getSpecStr() {
            return SpecStr;
        }
        
        public void setSpecStr(String specStr) {
            SpecStr = specStr;
        }
        
        public int getProCount() {
            return ProCount;
        }
        
        public void setProCount(int proCount) {
            ProCount = proCount;
        }
        
        public double getProPrice() {
            return ProPrice;
        }
        
        public void setProPrice(double proPrice) {
            ProPrice = proPrice;
        }
        
        /**
         * The image is a string as supplied; no loading or URL checking happens here.
         */
        public String getProImage() {
            return ProImage;
        }
        
        public void setProImage(String proImage) {
            ProImage = proImage;
        }
    }
}
