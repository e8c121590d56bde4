/*
 * Reverses the order of a delegate file comparator by swapping the two arguments it passes on. The
 * constructor rejects a null delegate, so compare and toString can use it without checks.
 */
package app.io.sort;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

// Orders files in the opposite order of the delegate comparator.
public class ReversedFileComparator extends FileComparatorBase implements Serializable 
{
  public final Comparator<File> delegate;
  
  @Override
  public int compare(Object first, Object second)
  {
    File firstFile = (File)first;
    File secondFile = (File)second;
    // Swapping the arguments rather than negating the result also avoids overflow when the
    // delegate returns Integer.MIN_VALUE.
    return this.delegate.compare(secondFile, firstFile);
  }
  
  @Override
  public String toString()
  {
    String className = ReversedFileComparator.class.getSimpleName();
    String delegateText = this.delegate.toString();
    return className + "[" + delegateText + "]";
  }
  
  public ReversedFileComparator(Comparator<File> delegate)
  {
    if (delegate == null) {
      throw new IllegalArgumentException("Delegate comparator is missing");
    }
    this.delegate = delegate;
  }
}
