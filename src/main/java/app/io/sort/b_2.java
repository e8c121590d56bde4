package app.io.sort;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

// Orders files by last-modified time, oldest first; c reverses it so the newest come first.
public class b_2 extends FileComparatorBase implements Serializable
{
  @SuppressWarnings("unchecked")
  public static final Comparator<File> c = new ReversedFileComparator(new b_2());

  @Override
  public int compare(Object first, Object second)
  {
    long firstModified = ((File)first).lastModified();
    long secondModified = ((File)second).lastModified();
    if (firstModified < secondModified) {
      return -1;
    }
    return firstModified == secondModified ? 0 : 1;
  }
}
