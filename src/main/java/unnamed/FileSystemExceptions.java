/*
 * Builds a FileSystemException, passing the message string as its file argument.
 */
package unnamed;

import java.nio.file.FileSystemException;

public abstract class FileSystemExceptions {

  public static FileSystemException create(String message) {
    return new FileSystemException(message);
  }
}
