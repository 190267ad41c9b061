package unnamed;

public interface TreeNode {
  void add(Playback playback);

  boolean canAccept(Playback playback);

  void attach(Playback playback);

  boolean contains(Playback playback);

  TreeNode getRoot();

  boolean isEmpty();

  boolean remove(Playback playback);
}
