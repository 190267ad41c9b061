package com.hihonor.adsdk.base.net.timing;

/**
 * The type Timing record.
 */
public class TimingRecord {
    /**
     * Every timestamp defaults to 0, which the duration getters read as never recorded. Setting a
     * start without its matching end leaves that duration at errorCode.
     */
    private long cacheEnd;

    private long cacheStart;

    private long closeEnd;

    private long closeStart;

    private long connectEnd;

    private long connectStart;

    private long dnsEnd;

    private long dnsStart;

    public long endTime;

    private long finishEnd;

    private long parseEnd;

    private long parseStart;

    private long requestEnd;

    private long requestStart;

    private long responseEnd;

    private long responseStart;

    private long sslEnd;

    private long sslStart;

    public long startTime;

    private long totalStart;

    /**
     * Sentinel returned by every duration getter when either of its two timestamps is still 0. It
     * is public and mutable, so changing it changes what all those getters report for unset pairs.
     */
    public int errorCode = -1;

    public long receiveTime;

    public long sendTime;

    /**
     * Gets parse duration.
     *
     * @return the parse duration
     */
    public long getParseDuration() {
        // This is parseEnd minus parseStart, or errorCode when either is 0.
        return durationBetween(getParseEnd(), getParseStart());
    }

    /**
     * Gets parse end.
     *
     * @return the parse end
     */
    public long getParseEnd() {
        return parseEnd;
    }

    /**
     * Gets parse start.
     *
     * @return the parse start
     */
    public long getParseStart() {
        return parseStart;
    }

    /**
     * Gets cache duration.
     *
     * @return the cache duration
     */
    public long getCacheDuration() {
        // This is cacheEnd minus cacheStart, or errorCode when either is 0.
        return durationBetween(getCacheEnd(), getCacheStart());
    }

    /**
     * Gets cache end.
     *
     * @return the cache end
     */
    public long getCacheEnd() {
        return cacheEnd;
    }

    /**
     * Gets cache start.
     *
     * @return the cache start
     */
    public long getCacheStart() {
        return cacheStart;
    }

    /**
     * Gets close duration.
     *
     * @return the close duration
     */
    public long getCloseDuration() {
        return durationBetween(getCloseEnd(), getCloseStart());
    }

    /**
     * Gets dns duration.
     *
     * @return the dns duration
     */
    public long getDnsDuration() {
        return durationBetween(getDnsEnd(), getDnsStart());
    }

    /**
     * Gets connect end.
     *
     * @return the connect end
     */
    public long getConnectEnd() {
        return connectEnd;
    }

    /**
     * Gets connect start.
     *
     * @return the connect start
     */
    public long getConnectStart() {
        return connectStart;
    }

    /**
     * Sets send time.
     *
     * @param sendTime the send time
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Gets send time.
     *
     * @return the send time
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * Sets ssl end.
     *
     * @param sslEnd the ssl end
     */
    public void setSslEnd(long sslEnd) {
        this.sslEnd = sslEnd;
    }

    /**
     * Sets ssl start.
     *
     * @param sslStart the ssl start
     */
    public void setSslStart(long sslStart) {
        this.sslStart = sslStart;
    }

    /**
     * Gets connect duration.
     *
     * @return the connect duration
     */
    public long getConnectDuration() {
        return durationBetween(getConnectEnd(), getConnectStart());
    }

    /**
     * Gets ssl duration.
     *
     * @return the ssl duration
     */
    public long getSslDuration() {
        // This is sslEnd minus sslStart, or errorCode when either is 0. sslStart and sslEnd are
        // read only here and by their own getters.
        return durationBetween(getSslEnd(), getSslStart());
    }

    /**
     * Sets dns end.
     *
     * @param dnsEnd the dns end
     */
    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    /**
     * Sets dns start.
     *
     * @param dnsStart the dns start
     */
    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    /**
     * Sets close end.
     *
     * @param closeEnd the close end
     */
    public void setCloseEnd(long closeEnd) {
        this.closeEnd = closeEnd;
    }

    /**
     * Sets close start.
     *
     * @param closeStart the close start
     */
    public void setCloseStart(long closeStart) {
        this.closeStart = closeStart;
    }

    /**
     * Sets total start.
     *
     * @param totalStart the total start
     */
    public void setTotalStart(long totalStart) {
        this.totalStart = totalStart;
    }

    /**
     * Gets dns end.
     *
     * @return the dns end
     */
    public long getDnsEnd() {
        return dnsEnd;
    }

    /**
     * Gets dns start.
     *
     * @return the dns start
     */
    public long getDnsStart() {
        return dnsStart;
    }

    /**
     * Gets close end.
     *
     * @return the close end
     */
    public long getCloseEnd() {
        return closeEnd;
    }

    /**
     * Gets close start.
     *
     * @return the close start
     */
    public long getCloseStart() {
        return closeStart;
    }

    /**
     * Sets request start.
     *
     * @param requestStart the request start
     */
    public void setRequestStart(long requestStart) {
        this.requestStart = requestStart;
    }

    /**
     * Gets total start.
     *
     * @return the total start
     */
    public long getTotalStart() {
        return totalStart;
    }

    /**
     * Gets finish end.
     *
     * @return the finish end
     */
    public long getFinishEnd() {
        return finishEnd;
    }

    /**
     * Sets cache end.
     *
     * @param cacheEnd the cache end
     */
    public void setCacheEnd(long cacheEnd) {
        this.cacheEnd = cacheEnd;
    }

    /**
     * Sets cache start.
     *
     * @param cacheStart the cache start
     */
    public void setCacheStart(long cacheStart) {
        this.cacheStart = cacheStart;
    }

    /**
     * Gets response start.
     *
     * @return the response start
     */
    public long getResponseStart() {
        return responseStart;
    }

    /**
     * Gets request duration.
     *
     * @return the request duration
     */
    public long getRequestDuration() {
        return durationBetween(getRequestEnd(), getRequestStart());
    }

    /**
     * Gets request end.
     *
     * @return the request end
     */
    public long getRequestEnd() {
        return requestEnd;
    }

    /**
     * Gets request start.
     *
     * @return the request start
     */
    public long getRequestStart() {
        return requestStart;
    }

    /**
     * Sets connect end.
     *
     * @param connectEnd the connect end
     */
    public void setConnectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
    }

    /**
     * Sets connect start.
     *
     * @param connectStart the connect start
     */
    public void setConnectStart(long connectStart) {
        this.connectStart = connectStart;
    }

    /**
     * Gets transfer duration.
     *
     * @return the transfer duration
     */
    public long getTransferDuration() {
        // This is receiveTime minus sendTime; for example, 2000 and 1800 give 200. It yields
        // errorCode if either was never set, since setSendTime and setReceiveTime are the only
        // writers here apart from the public fields.
        return durationBetween(getReceiveTime(), getSendTime());
    }

    /**
     * Sets receive time.
     *
     * @param receiveTime the receive time
     */
    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Gets receive time.
     *
     * @return the receive time
     */
    public long getReceiveTime() {
        return receiveTime;
    }

    /**
     * Gets end to end time.
     *
     * @return the end to end time
     */
    public long getEndToEndTime() {
        // Each term falls back to errorCode on its own, and the sentinel is added into the sum
        // rather than skipped. With the default of -1, an unset DNS pair lowers the total by 1
        // instead of marking it invalid.
        return getDnsDuration() + getCloseDuration() + getTotalSpan();
    }

    /**
     * Sets end time.
     *
     * @param endTime the end time
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets start time.
     *
     * @param startTime the start time
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Gets ssl end.
     *
     * @return the ssl end
     */
    public long getSslEnd() {
        return sslEnd;
    }

    /**
     * Gets ssl start.
     *
     * @return the ssl start
     */
    public long getSslStart() {
        return sslStart;
    }

    /**
     * Gets total duration.
     *
     * @return the total duration
     */
    public long getTotalDuration() {
        // This is endTime minus startTime. Both fields are public, so direct writes bypass the
        // setters but still feed this value.
        return durationBetween(getEndTime(), getStartTime());
    }

    /**
     * Gets end time.
     *
     * @return the end time
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Gets start time.
     *
     * @return the start time
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Sets finish end.
     *
     * @param finishEnd the finish end
     */
    public void setFinishEnd(long finishEnd) {
        this.finishEnd = finishEnd;
    }

    /**
     * Sets response end.
     *
     * @param responseEnd the response end
     */
    public void setResponseEnd(long responseEnd) {
        this.responseEnd = responseEnd;
    }

    /**
     * Sets response start.
     *
     * @param responseStart the response start
     */
    public void setResponseStart(long responseStart) {
        this.responseStart = responseStart;
    }

    /**
     * Sets request end.
     *
     * @param requestEnd the request end
     */
    public void setRequestEnd(long requestEnd) {
        this.requestEnd = requestEnd;
    }

    /**
     * Gets total span.
     *
     * @return the total span
     */
    public long getTotalSpan() {
        return durationBetween(getFinishEnd(), getTotalStart());
    }

    /**
     * Sets parse end.
     *
     * @param parseEnd the parse end
     */
    public void setParseEnd(long parseEnd) {
        this.parseEnd = parseEnd;
    }

    /**
     * Sets parse start.
     *
     * @param parseStart the parse start
     */
    public void setParseStart(long parseStart) {
        this.parseStart = parseStart;
    }

    /**
     * Gets response duration.
     *
     * @return the response duration
     */
    public long getResponseDuration() {
        return durationBetween(getResponseEnd(), getResponseStart());
    }

    /**
     * Gets response end.
     *
     * @return the response end
     */
    public long getResponseEnd() {
        return responseEnd;
    }

    /**
     * Callers pass the later timestamp first, so the parameter names run opposite to their use:
     * the result is the first argument minus the second. For example, getDnsDuration() with dnsEnd
     * 1500 and dnsStart 1200 gets 300.
     */
    private long durationBetween(long startTime, long endTime) {
        // A zero timestamp counts as not recorded, so any pair with an unset side yields errorCode
        // instead of a difference. A stamp whose real value is 0 cannot be told apart from an
        // unset one.
        if (startTime == 0 || endTime == 0) {
            return errorCode;
        }
        // This is not clamped. If the second stamp is later than the first, the result is negative
        // and can overlap the errorCode sentinel.
        return startTime - endTime;
    }
}
