/*
 * Payload for share settings: a user id, an app type that starts at 1, and a list of AttributeBean
 * entries. Each entry has numeric tag, body and target codes, a content string, a route, and a
 * list of ShareTagDetailBean template choices. Every class here stores constructor and setter
 * arguments as given, so lists are shared with the caller, not copied.
 */
package com.allatro.shop.bean;

import java.util.List;

public class ShareCollectBean {
    /**
     * user_id : 1
     * app_type : 1
     */
    
    private String user_id;
    /**
     * The constructor never sets this, so each new instance reports 1 until setApp_type is called.
     */
    private int app_type = 1;
    private List<AttributeBean> attribute;
    
    /**
     * Example: new ShareCollectBean("1", list) yields user_id "1", app_type 1 and attribute
     * pointing at that same list; null arguments are stored as null.
     */
    public ShareCollectBean(String user_id, List<AttributeBean> attribute) {
        this.user_id = user_id;
        this.attribute = attribute;
    }
    
    public String getUser_id() {
        return user_id;
    }
    
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
    public int getApp_type() {
        return app_type;
    }
    
    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }
    
    public List<AttributeBean> getAttribute() {
        return attribute;
    }
    
    public void setAttribute(List<AttributeBean> attribute) {
        this.attribute = attribute;
    }
    
    /**
     * Has no no-argument constructor, so code building one passes all six values in the order the
     * fields are declared.
     */
    public static class AttributeBean {
        /**
         * share_tag : 0
         * share_body : 1
         * share_body_content : 这是分享的内容
         * share_to : 0
         * share_tag_detail : [{"title":"通用模板1","template_type":1,"template_id":"1"},{"title":"活动模板2","template_type":2,"template_id":"2"}]
         */
        
        private int share_tag;
        private int share_body;
        private String share_body_content;
        /**
         * route has no example in the sample above; it is filled only by the constructor or
         * setRoute.
         */
        private String route;
        private int share_to;
        private List<ShareTagDetailBean> share_tag_detail;
        
        /**
         * Arguments map one to one onto fields in declaration order; swapping the three int
         * arguments would still compile but store the codes under the wrong fields.
         */
        public AttributeBean(int share_tag, int share_body, String share_body_content, String route, int share_to, List<ShareTagDetailBean> share_tag_detail) {
            this.share_tag = share_tag;
            this.share_body = share_body;
            this.share_body_content = share_body_content;
            this.route = route;
            this.share_to = share_to;
            this.share_tag_detail = share_tag_detail;
        }
        
        public int getShare_tag() {
            return share_tag;
        }
        
        public void setShare_tag(int share_tag) {
            this.share_tag = share_tag;
        }
        
        public int getShare_body() {
            return share_body;
        }
        
        public void setShare_body(int share_body) {
            this.share_body = share_body;
        }
        
        public String getShare_body_content() {
            return share_body_content;
        }
        
        public void setShare_body_content(String share_body_content) {
            this.share_body_content = share_body_content;
        }
        
        public String getRoute() {
            return route;
        }
        
        public void setRoute(String route) {
            this.route = route;
        }
        
        public int getShare_to() {
            return share_to;
        }
        
        public void setShare_to(int share_to) {
            this.share_to = share_to;
        }
        
        public List<ShareTagDetailBean> getShare_tag_detail() {
            // Returns the stored list reference, so edits made through it change this entry too.
            return share_tag_detail;
        }
        
        public void setShare_tag_detail(List<ShareTagDetailBean> share_tag_detail) {
            this.share_tag_detail = share_tag_detail;
        }
        
        /**
         * A template choice: template_type is an int while template_id is a String, so the same
         * number appears in two forms, as in the sample's 1 and "1".
         */
        public static class ShareTagDetailBean {
            /**
             * title : 通用模板1
             * template_type : 1
             * template_id : 1
             */
            
            private String title;
            private int template_type;
            private String template_id;
            
            /**
             * Stores title, type and id as given; no check ties template_id to template_type.
             */
            public ShareTagDetailBean(String title, int template_type, String template_id) {
                this.title = title;
                this.template_type = template_type;
                this.template_id = template_id;
            }
            
            public String getTitle() {
                return title;
            }
            
            public void setTitle(String title) {
                this.title = title;
            }
            
            public int getTemplate_type() {
                return template_type;
            }
            
            public void setTemplate_type(int template_type) {
                this.template_type = template_type;
            }
            
            public String getTemplate_id() {
                return template_id;
            }
            
            public void setTemplate_id(String template_id) {
                this.template_id = template_id;
            }
        }
    }
}
