package unnamed;

/**
 * The download/install state of one app, as the market client reports it: from a status query
 * (source 0), from the listener (source 1) or merged by the presenter (source 4). State codes:
 * -2 install failed, -1 failed, 0 not installed, 1 download started, 2 downloading, 3 downloaded,
 * 4 paused, 5 waiting, 6 installing, 7 installed.
 */
public final class DownloadStateInfo {
    public static final int SOURCE_QUERY = 0;
    public static final int SOURCE_LISTENER = 1;
    /**
     * Task type of an update of an installed app.
     */
    public static final int TASK_TYPE_UPGRADE = 1;

    public final String pkgName;
    public final int source;
    public final int state;
    public final int subState;
    public final int channel;
    public final int taskType;
    public final long downloadedBytes;
    public final long totalBytes;
    public final int progress;
    public final float speed;
    public final int errorCode;
    public final String errorExtra;

    public DownloadStateInfo(Builder builder) {
        this.pkgName = builder.pkgName;
        this.source = builder.source;
        this.state = builder.state;
        this.subState = builder.subState;
        this.channel = builder.channel;
        this.taskType = builder.taskType;
        this.downloadedBytes = builder.downloadedBytes;
        this.totalBytes = builder.totalBytes;
        this.progress = builder.progress;
        this.speed = builder.speed;
        this.errorCode = builder.errorCode;
        this.errorExtra = builder.errorExtra;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A builder holding every value of this state, to derive a changed copy.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.pkgName = pkgName;
        builder.source = source;
        builder.state = state;
        builder.subState = subState;
        builder.channel = channel;
        builder.taskType = taskType;
        builder.downloadedBytes = downloadedBytes;
        builder.totalBytes = totalBytes;
        builder.progress = progress;
        builder.speed = speed;
        builder.errorCode = errorCode;
        builder.errorExtra = errorExtra;
        return builder;
    }

    public boolean isUpgrade() {
        return taskType == TASK_TYPE_UPGRADE;
    }

    public String stateName() {
        switch (state) {
            case -2:
                return "INSTALL_FAILED";
            case -1:
                return "FAILED";
            case 0:
                return "NONE";
            case 1:
                return "DOWNLOAD_START";
            case 2:
                return "DOWNLOADING";
            case 3:
                return "DOWNLOADED";
            case 4:
                return "PAUSED";
            case 5:
                return "WAITING";
            case 6:
                return "INSTALLING";
            case 7:
                return "INSTALLED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    @Override
    public String toString() {
        return "DownloadStateInfo{pkg=" + pkgName + ", source=" + source + ", state=" + stateName()
            + ", subState=" + subState + ", bytes=" + downloadedBytes + "/" + totalBytes
            + ", errorCode=" + errorCode + ", errorExtra=" + errorExtra + "}";
    }

    public static final class Builder {
        public String pkgName;
        public int source;
        public int state;
        public int subState;
        public int channel = -1;
        public int taskType;
        public long downloadedBytes;
        public long totalBytes;
        public int progress;
        public float speed;
        public int errorCode;
        public String errorExtra;
    }
}
