/*
 * Reads the older line format. readLineHeader fills the directions and stops of one ClassDef from
 * the stream and resolves names through the DataSource target. readLineTable rejects every call,
 * and FinalTableReader overrides both methods.
 */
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

public class LegacyTableReader extends StreamTableReader
{
	@SuppressWarnings("unused")
	@Override
	public void readLineTable(final DataInputStream in, final ClassDef classDef, short dirIdx)
	throws IOException {
		// Every call fails at once, so timetables can be read only through a subclass that
		// overrides this method.
		throw new UnsupportedOperationException("Incorrect data format. Please update data.");

	} // End of readLineTable()

	@Override
	public void readLineHeader(final DataInputStream in, final ClassDef classDef)
	throws IOException {
		final DataSource dataSource = (DataSource)this.target;
		final int len = in.readByte() & 0xFF;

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
			// A zero ref means the direction name follows inline as UTF, and its id is found by
			// name under category 4.
			if(strRef == 0) {
				direction.name = in.readUTF();
				direction.nameId = dataSource.indexOf(direction.name, (byte)4);
			} else {
				direction.name = dataSource.getString(strRef);
				direction.nameId = strRef;
			}
		} // End of for i: parsing Directions strings.

		long readLen = in.readShort() & 0xFFFF;
		final Collator collator = AppUtils.collator;
		Serializer.skip(in, readLen);

		for(short i=0; i < len; ++i) {
			in.readShort();
			final int itemLen = in.readByte() & 0xFF;
			in.readShort();

			Direction direction = classDef.directions[i];
			// Stops that are already filled end the loop after the error is logged, leaving the
			// remaining direction records unread.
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
				// A zero ref means an inline UTF name followed by a flag byte, with the id found
				// by name under category 1. Otherwise the low 13 bits are the string id and
				// decodeFlags works on the full value, so 0x2005 gives id 5.
				if(strRef == 0) {
					stopItem.name = in.readUTF();
					stopItem.flags = in.readByte();
					stopItem.nameId = dataSource.indexOf(stopItem.name, (byte)1);
				} else {
					final int refValue = strRef & 0x1FFF;
					stopItem.name = dataSource.getString(refValue);
					stopItem.flags = MultiWrapper.decodeFlags(strRef);
					stopItem.nameId = refValue;
				}
				// The position is an unsigned 16-bit value here, not an int.
				stopItem.position = in.readShort() & 0xFFFF;
			} // End of for j: parsing StopItem objects.
			byte[] lineEnd = new byte[7];
			int got = 0, n;
			// read may return fewer bytes than requested, so it loops until seven bytes arrive or
			// the stream ends. Fewer than seven bytes is reported as a format error.
			while(got < lineEnd.length && (n = in.read(lineEnd, got, lineEnd.length - got)) > 0) {
				got += n;
			}
			readLen = got;
			if(readLen != lineEnd.length) {
				UtilFunctions.throwIoChecked(StringUtils.concat(new StringBuilder("Bledny format strumienia ("), classDef.name, " index)."));
				return;
			}
			// groupCount gives how many trailing blocks, each sized by an unsigned short, are
			// skipped.
			final int enumCount = MultiWrapper.groupCount(lineEnd);
			for(int enumLen=0; enumLen < enumCount; ++enumLen) {
				Serializer.skip(in, in.readShort() & 0xFFFF);
			}
		} // End of for i.
	} // End of readLineHeader()

	public LegacyTableReader(int dbMode, Object target) {
		super(dbMode, target);
	}

} // End of LegacyTableReader class
