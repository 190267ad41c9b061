/*
 * Runs one operation on a player instance chosen by an integer action code. Codes 0 to 2 call
 * instance methods on the target, and codes 3 to 9 pass the target to static helpers of its class.
 * Every other value falls to the default helper, so an unknown code still runs an operation
 * instead of doing nothing.
 */
package unnamed;

import com.hihonor.adsdk.common.video.exo.a;

/**
 * ExoPlayer任务，按任务id调用播放器的对应操作
 */
public final class ExoTask implements Runnable {
    /**
     * Set once at construction; together with target it fully decides what run does.
     */
    public final int action;
    public final a target;

    /**
     * 构造函数设置任务id和目标实例
     *
     * @param target 目标播放器实例
     * @param action 任务id
     */
    public ExoTask(a target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        a obj = this.target;
        switch (action) {
            case 0:
                int n = a.n;
                obj.hnadsc();
                return;
            case 1:
                int n2 = a.n;
                obj.hnadse();
                return;
            case 2:
                int n3 = a.n;
                obj.hnadsa();
                return;
            case 3:
                a.g(obj);
                return;
            case 4:
                a.b(obj);
                return;
            case 5:
                a.d(obj);
                return;
            case 6:
                a.f(obj);
                return;
            case 7:
                a.j(obj);
                return;
            case 8:
                a.h(obj);
                return;
            case 9:
                a.i(obj);
                return;
            // Reached for any code outside 0 to 9, including negative values.
            default:
                a.e(obj);
        }
    }
}
