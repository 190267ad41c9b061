package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Parses {@link ImageModule} implementations from their string
 * names.
 */
@Deprecated
public final class ModuleParser {

  /**
   * Uses reflection to create a new instance of {@link ImageModule} from a class name.
   *
   * @param className A '.' separated class name for a {@link ImageModule} implementation class on
   *                  the classpath.
   * @throws IllegalArgumentException if no class with the given name is found.
   */
  public static ImageModule parseModule(String className) {
    Object module;
    Class<?> clazz;

    try {
      clazz = Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    try {
      // Needs a no-argument constructor. A non-public one is found, but newInstance may then fail
      // with IllegalAccessException.
      Constructor<?> constructor = clazz.getDeclaredConstructor();
      module = constructor.newInstance();
    } catch (InstantiationException e) {
      throwInstantiationError(clazz, e);
      // throwInstantiationError always throws, so this line never runs. It only ends the branch
      // for the compiler, which keeps module definitely assigned.
      throw null;
    } catch (IllegalAccessException e) {
      throwInstantiationError(clazz, e);
      throw null;
    } catch (NoSuchMethodException e) {
      throwInstantiationError(clazz, e);
      throw null;
    } catch (InvocationTargetException e) {
      throwInstantiationError(clazz, e);
      throw null;
    }

    // A class that loads and constructs but is not an ImageModule gets a RuntimeException, not an
    // IllegalArgumentException.
    if (!(module instanceof ImageModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (ImageModule) module;
  }

  /**
   * Always throws, keeping the reflective exception as the cause.
   */
  public static void throwInstantiationError(Class<?> clazz,
      ReflectiveOperationException e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }
}
