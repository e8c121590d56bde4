package app.io.sort;

import java.util.Comparator;

// Raw comparator base shared by the file comparators; subclasses cast both arguments to File.
public abstract class FileComparatorBase implements Comparator
{
}
