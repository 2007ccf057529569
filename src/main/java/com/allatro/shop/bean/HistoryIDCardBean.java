/*
 * Response wrapper holding an int ResponseID, a message and a nested DataBean with a UserSN and
 * two ID card image strings. All members are plain getters and setters that store values as given;
 * nothing validates them, and an absent Data stays null.
 */
package com.allatro.shop.bean;

public class HistoryIDCardBean {

    private DataBean Data;
    private int ResponseID;
    private String Message;

    public int getResponseID() {
        return ResponseID;
    }

    public void setResponseID(int ResponseID) {
        this.ResponseID = ResponseID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String UserSN;
        private String IDCardFImage;
        private String IDCardZImage;

        public String getUserSN() {
            return UserSN;
        }

        public void setUserSN(String userSN) {
            UserSN = userSN;
        }

        public String getIDCardFImage() {
            return IDCardFImage;
        }

        public void setIDCardFImage(String IDCardFImage) {
            this.IDCardFImage = IDCardFImage;
        }

        public String getIDCardZImage() {
            return IDCardZImage;
        }

        public void setIDCardZImage(String IDCardZImage) {
            this.IDCardZImage = IDCardZImage;
        }
    }
}
