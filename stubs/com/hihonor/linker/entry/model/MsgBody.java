// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.model;

/**
 * The "body" object of an IP push message: {"data": {"title": ..., "content": ...}}.
 */
public class MsgBody {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String title;

        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
