package com.calrorix.service.update.model;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import com.google.gson.annotations.SerializedName;


/**
 * 更新信息
 */
public class Update {
    public static final String TAG = "TedUpdate";

    /**
     * 当前时间戳
     */
    @SerializedName("timestamp")
    public long timestamp;

    /**
     * 索引位置
     */
    @SerializedName("index")
    public int index;

    /**
     * 数据列表
     */
    @SerializedName("d")
    public List<Item> items;

    /**
     * 构造函数
     */
    public Update() {
    }

    /**
     * 构造函数
     *
     * @param items 数据列表
     */
    public Update(List<Item> items) {
        // The caller's list is kept, not copied, so removeItem also changes that list.
        this.items = items;
    }

    /**
     * 检查当前item列表是否为空
     *
     * @return true: 当前items为空; false: 当前items不为空
     */
    public boolean isEmpty() {
        // A null list and an empty list both count as empty.
        return this.items == null || this.items.isEmpty();
    }


    /**
     * 使用当前{@link #items}创建一个{@link ListIterator}
     *
     * @return 用于遍历 {@link Item} 的迭代器
     */
    public ListIterator<Item> iterator() {
        // A null list gives an iterator over an empty list, so callers can loop without a null
        // check.
        return this.items != null ? this.items.listIterator() : Collections.<Item>emptyList().listIterator();
    }

    /**
     * 移除{@link #items} 中指定的{@link Item}
     *
     * @param item 待删除的 {@link Item}
     */
    public void removeItem(Item item) {
        ListIterator<Item> it = iterator();
        while (it.hasNext()) {
            // Matching uses id, the "md5" key, not object identity. Only the first match is
            // removed. item and every stored id must be non-null.
            if (it.next().id.equals(item.id)) {
                // Removal goes through the list's own iterator, so items must be a modifiable
                // list. A fixed-size or unmodifiable list throws here.
                it.remove();
                break;
            }
        }
    }

    /**
     * 设置{@link #items}
     *
     * @param items 待设置的 {@link Item} 列表
     */
    public void setItems(List<Item> items) {
        // This replaces the list reference without copying it. Passing null makes isEmpty true and
        // iteration empty.
        this.items = items;
    }

    /**
     * 修改更新时间
     *
     * @param modified 新的更新时间
     */
    public void setTimestamp(long modified) {
        this.timestamp = modified;
    }

    /**
     * 更新的内容
     */
    public static class Item {
        /**
         * 标识当前{@link Item}的操作是否已经执行结束
         */
        public transient volatile boolean completed;
        /**
         * 任务ID
         */
        @SerializedName("md5")
        public String id;

        /**
         * 任务标签
         */
        @SerializedName("tag")
        public String tag;

        /**
         * 文件类型
         */
        @SerializedName("type")
        public int type;

        /**
         * 文件地址
         */
        @SerializedName("url")
        public String url;

        /**
         * 目标文件的存储地址
         */
        @SerializedName("path")
        public String filePath;

        /**
         * 任务的执行时的约束，如网络，设备状态等
         */
        @SerializedName("jobState")
        public JobState job;

        /**
         * 构造函数
         */
        public Item() {
        }

        /**
         * 设置任务信息
         *
         * @param path 任务的文件存储地址
         * @param url  任务的下载地址
         * @param type 任务的文件类型
         * @param id   任务的md5
         * @param job  任务的执行约束（网络，设备状态等）
         */
        public Item(String path, String url, int type, String id, JobState job) {
            // completed starts false and tag stays null. completed is transient, so Java
            // serialization skips it, and volatile, so a write on one thread is seen by others.
            this.filePath = path;
            this.url = url;
            this.type = type;
            this.id = id;
            this.job = job;
        }

        /**
         * 修改当前的任务地址（存储地址）
         *
         * @param target 需要设置的任务地址（存储地址）
         */
        public void setFilePath(String target) {
            this.filePath = target;
        }

        /**
         * 修改任务ID
         *
         * @param id 需要设置的任务ID
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 修改任务的执行约束
         *
         * @param job 需要设置的任务执行约束
         */
        public void setJob(JobState job) {
            this.job = job;
        }

        /**
         * 修改任务标签
         *
         * @param tag 任务标签
         */
        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * 修改任务的文件类型
         *
         * @param type 任务的文件类型
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * 修改当前任务的下载地址
         *
         * @param url 任务的下载地址
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 任务的执行约束
     */
    public static final class JobState {
        /**
         * 网络条件约束
         */
        @SerializedName("network")
        public int network;

        /**
         * 设备空闲时约束
         */
        @SerializedName("idle")
        public int idle;

        /**
         * 设备充电时约束
         */
        @SerializedName("charging")
        public int charging;
    }
}
