package app.loader;

import checks.Asserts;

import app.util.UtilFunctions;
import app.util.AppUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.Collator;

import serial.Serializer;
import app.settings.MultiWrapper;
import model.DataSource;
import model.Direction;
import model.BusStopItem;
import model.ClassDef;
import text.StringUtils;

/**
 * Reads each direction's name and stop list for one class, then skips the per-direction data that
 * follows without keeping it.
 */
public class StreamTableReader extends MultiWrapper
{
	@Override
	public void readLineHeader(final DataInputStream in, final ClassDef classDef)
	throws IOException {
		final DataSource dataSource = (DataSource)this.target;
		final int len = in.readByte() & 0xFF;
		// This short is consumed but not kept.
		in.readShort();
		// An existing directions array and its Direction objects are reused, so only names and
		// stops are replaced.
		if(classDef.directions == null) {
			classDef.directions = new Direction[len];
		}
		for(short i=0; i < len; ++i) {
			Direction direction = classDef.directions[i];

			if(direction == null) {
				direction = new Direction();
				direction.index = i;
				direction.line = classDef;
				classDef.directions[i] = direction;
			}

			int strRef = in.readShort() & 0xFFFF;
			// A zero reference means the name follows inline as UTF and its id is looked up;
			// otherwise the reference is the string id itself.
			if(strRef == 0) {
				direction.name = in.readUTF();
				direction.nameId = dataSource.indexOf(direction.name, (byte)4);
			} else {
				direction.name = dataSource.getString(strRef);
				direction.nameId = strRef;
			}
		}

		for(short i=0; i < len; ++i) {
			in.readShort();
			final int itemLen = in.readByte() & 0xFF;
			in.readShort();
			Direction direction = classDef.directions[i];
			// A direction is never given stops twice; the error is logged and the remaining
			// directions are left unread.
			if(direction.stops != null) {
				Asserts.logError(classDef.name, "Reading ERROR 1 line ");
				break;
			}
			direction.stops = new BusStopItem[itemLen];
			for(short j=0; j < itemLen; ++j) {
				BusStopItem stopItem = new BusStopItem();
				stopItem.index = j;
				stopItem.direction = direction;
				direction.stops[j] = stopItem;

				int strRef = in.readShort() & 0xFFFF;
				if(strRef == 0) {
					stopItem.name = in.readUTF();
					stopItem.flags = in.readByte();
					stopItem.nameId = dataSource.indexOf(stopItem.name, (byte)1);
				} else {
					// Only the low 13 bits index the string, e.g. 0x2005 names string 5; the full
					// value also feeds the flags.
					final int refValue = strRef & 0x1FFF;
					stopItem.name = dataSource.getString(refValue);
					stopItem.flags = MultiWrapper.decodeFlags(strRef);
					stopItem.nameId = refValue;
				}
				stopItem.position = in.readShort() & 0xFFFF;
			}
			// In this layout each direction's stops are followed by their own length-prefixed
			// block, which is skipped.
			long readLen = in.readShort() & 0xFFFF;
			final Collator collator = AppUtils.collator;
			Serializer.skip(in, readLen);
			byte[] lineEnd = new byte[7];
			in.readFully(lineEnd);
			readLen = lineEnd.length;
			if(readLen != lineEnd.length) {
				UtilFunctions.throwIoChecked(StringUtils.concat(new StringBuilder("Bledny format strumienia ("), classDef.name, " index)."));
				return;
			}
			// These seven bytes decide how many short-length-prefixed blocks follow and are
			// skipped.
			final int enumCount = MultiWrapper.groupCount(lineEnd);
			for(int enumLen=0; enumLen < enumCount; ++enumLen) {
				Serializer.skip(in, in.readShort() & 0xFFFF);
			}
		} // End of for(int i=0; i < len; ++i)
	} // End of readLineHeader()

	public StreamTableReader(int dbMode, Object target) {
		super(dbMode, target);
	}
} // End of StreamTableReader class
