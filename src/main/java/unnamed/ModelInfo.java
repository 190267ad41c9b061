package unnamed;

import java.util.ArrayList;

/**
 * 模型信息.
 */
public final class ModelInfo {

    /**
     * 模型名称.
     */
    public String name;

    /**
     * 模型路径.
     */
    public String path;

    /**
     * 模型url.
     */
    public String url;

    /**
     * 模型md5.
     */
    public String md5;

    /**
     * 模型参数.
     */
    public ArrayList items;
}
