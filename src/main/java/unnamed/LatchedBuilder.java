package unnamed;

import java.util.concurrent.CountDownLatch;

public abstract class LatchedBuilder<T, U extends LatchedBuilder<T, U>> {

  public final CountingList successHandlers = new CountingList();
  public final CountingList errorHandlers = new CountingList();
  public final CountDownLatch initLatch = new CountDownLatch(1);
  public boolean finished;
}
