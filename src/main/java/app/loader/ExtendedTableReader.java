package app.loader;

/**
 * Adds only a constructor; reading behaves exactly as in LegacyTableReader.
 */
public class ExtendedTableReader extends LegacyTableReader
{
	public ExtendedTableReader(int dbMode, Object target) {
		super(dbMode, target);
	}

} // End of ExtendedTableReader class
