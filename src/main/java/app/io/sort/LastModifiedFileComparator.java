package app.io.sort;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

// Orders files by last-modified time, oldest first; NEWEST_FIRST reverses it so the newest come first.
public class LastModifiedFileComparator extends FileComparatorBase implements Serializable
{
  /**
   * The suppression is needed because a raw ReversedFileComparator is assigned to
   * Comparator<File>.
   */
  @SuppressWarnings("unchecked")
  public static final Comparator<File> NEWEST_FIRST = new ReversedFileComparator(new LastModifiedFileComparator());

  @Override
  public int compare(Object first, Object second)
  {
    long firstModified = ((File)first).lastModified();
    long secondModified = ((File)second).lastModified();
    // Comparing explicitly avoids casting a long difference to int, which could flip the sign.
    // Equal times give 0.
    if (firstModified < secondModified) {
      return -1;
    }
    return firstModified == secondModified ? 0 : 1;
  }
}
