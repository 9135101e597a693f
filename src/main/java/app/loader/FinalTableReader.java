/*
 * Decodes the binary line-schedule format into model objects, with the DataSource passed in as
 * target resolving string ids to names. readNameTree builds the full list of ClassDef lines with
 * their directions and stops in one pass. readLineHeader fills the directions and stops of a
 * single ClassDef, and readLineTable then decodes the timetable of one direction of it.
 * readLineTable reads classDef.directions[dirIdx], so that entry must already exist, as either of
 * the other methods leaves it. Each method consumes bytes strictly in stream order, so the stream
 * must sit at the start of the block being read.
 */
package app.loader;

import checks.Asserts;

import app.util.UtilFunctions;
import app.util.AppUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;

import serial.Serializer;
import app.settings.MultiWrapper;
import model.DataSource;
import model.Direction;
import model.BusStopItem;
import model.ClassDef;
import text.StringUtils;

public final class FinalTableReader extends ExtendedTableReader
{
	@Override
	public final ArrayList readNameTree(final DataInputStream in)
	throws IOException {
		// target is cast to DataSource, so a reader built with any other kind of target fails here
		// with ClassCastException.
		final DataSource dataSource = (DataSource)this.target;
		final ArrayList storage = new ArrayList();
		// Counts are unsigned 16-bit values, masked with 0xFFFF, so they run from 0 to 65535; a
		// count of zero yields an empty list.
		final int len = in.readShort() & 0xFFFF;
		for(int idx = 0; idx < len; ++idx) {
			final String className = in.readUTF();
			// readByte is signed, so the index byte keeps its range of -128 to 127 before the cast
			// back to byte.
			final int indexByte = in.readByte();

			final ClassDef classDef = new ClassDef((byte)indexByte);
			classDef.name = className;
			storage.add(classDef);

			final int dirLen = in.readShort() & 0xFFFF;

			classDef.directions = new Direction[dirLen];
			for(short dirIdx = 0; dirIdx < dirLen; ++dirIdx) {
				final Direction direction = new Direction();
				classDef.directions[dirIdx] = direction;
				direction.index = dirIdx;

				// The id is kept as the raw number and also resolved to its string through the
				// DataSource.
				final int id = direction.nameId = in.readShort() & 0xFFFF;
				direction.name = dataSource.getString(id);
				direction.line = classDef;
				final int busPathLen = in.readShort() & 0xFFFF;
				direction.stops = new BusStopItem[busPathLen];

				for(short stopIdx = 0; stopIdx < busPathLen; ++stopIdx) {
					BusStopItem stopItem = new BusStopItem();
					direction.stops[stopIdx] = stopItem;
					final int strIdx = stopItem.nameId = in.readShort() & 0xFFFF;
					stopItem.name = dataSource.getString(strIdx);
					stopItem.position = in.readInt();
					stopItem.value = in.readShort() & 0xFFFF;
					// The low five bits give the kind, and the byte shifted right by six gives the
					// flags; for example, 0x45 gives kind 5 and flags 1.
					final byte extraBits = in.readByte();
					stopItem.kind = (byte)(extraBits & 0x1F);
					stopItem.flags = (byte)(extraBits >> 6);
					stopItem.index = stopIdx;
					stopItem.direction = direction;
				}// End of for(...) iterate over Stop Item strings
			} // End of for(...) iterate over directions
		} // End of for(...) iterate over classes
		return storage;
	} // End of readNameTree()


	/* Each matrix cell is a run of bytes added up: a byte of 126 continues the run,
	* a sum of 127 marks an empty cell, any other sum is a delta followed by one extra byte.
	*/
	@Override
	public final void readLineTable(final DataInputStream in, final ClassDef classDef, short dirIdx)
	throws IOException {
		// The marker-set block length is read first, so the block can be skipped when markerSets
		// was already filled by an earlier call.
		long len = in.readShort() & 0xFFFF;

		// Marker sets belong to the whole ClassDef, so they are parsed only on the first call for
		// it. An inner count of zero leaves a null entry rather than an empty array.
		if(classDef.markerSets == null) {
			int tmpOuterLen = in.readByte() & 0xFF;
			int[][] storageHolder = new int[tmpOuterLen][];
			for(int i = 0; i < tmpOuterLen; ++i) {
				final int innerLen = in.readByte() & 0xFF;
				int[] curInner = null;
				if(innerLen > 0) {
					curInner = new int[innerLen];
					for(int j = 0; j < innerLen; ++j) {
						curInner[j] = in.readShort() & 0xFFFF;
					}
					storageHolder[i] = curInner;
					continue;
				}
				storageHolder[i] = curInner;
			} // End of for(...) reading index lists
			classDef.markerSets = storageHolder;
		} else {
			final Collator collator = AppUtils.collator;
			Serializer.skip(in, len);
		}
		/* Skip one int-length-prefixed block per preceding direction. */
		for(int idx = dirIdx; idx > 0; --idx) {
			final Collator collator = AppUtils.collator;
			// For dirIdx 2, two blocks are skipped, each sized by its own leading int, which
			// leaves the stream at this direction's block.
			Serializer.skip(in, in.readInt());
		}
		final Collator collator = AppUtils.collator;
		// The first four bytes of this direction's block are passed over before the matrix
		// dimensions are read.
		Serializer.skip(in, 4);
		/* Read the run-encoded matrix rows. */
		final int matrixFirstPtr = in.readShort() & 0xFFFF;
		final int matrixSecondPtr = in.readShort() & 0xFFFF;
		// Rows are sized up front to matrixSecondPtr columns, and each row is filled from its own
		// byte run prefixed by an unsigned short length.
		final short[][] matrixMainPointers = new short[matrixFirstPtr][matrixSecondPtr];
		final byte[][] matrixExtraData = new byte[matrixFirstPtr][matrixSecondPtr];

		for(int i = 0; i < matrixFirstPtr; ++i) {
			len = in.readShort() & 0xFFFF;
			final byte[] rle = new byte[(int)len];
			Serializer.readFully(in, rle);
			short point = 0;
			short value = 0;
			// Signed bytes are summed into value, and a 126 carries into the next byte, so 126
			// then 1 sums to 127 and marks an empty cell with -1 in both matrices. Any other sum
			// is a delta added to point, so a row holds running totals: the bytes 5,9 and then 3,2
			// give cells 5 and 8, with extra bytes 9 and 2. Running out of bytes before the row is
			// full is reported as a format error.
			for(int j = 0, index = 0; index < matrixSecondPtr; ) {
				if(j >= rle.length) {
					UtilFunctions.throwIoChecked(StringUtils.concat(new StringBuilder("Bledny format strumienia ("), classDef.name, " index)."));
					return;
				}
				short cur = rle[j++];
				value += cur;

				if(cur == 126) {
					continue;
				}
				if(value == 127) {
					matrixMainPointers[i][index] = -1;
					matrixExtraData[i][index] = -1;
				} else {
					if(j >= rle.length) {
						UtilFunctions.throwIoChecked(StringUtils.concat(new StringBuilder("Bledny format strumienia ("), classDef.name, " index)."));
						return;
					}
					point += value;
					matrixMainPointers[i][index] = point;
					matrixExtraData[i][index] = rle[j];
					++j;
				}
				value = 0;
				++index;
				if(index >= matrixSecondPtr) {
					break;
				}
			} // End of inner values for(...)
		} // End of for(...) parsing each matrix row

		// Each trip has a start offset and a row selector. times and markers refer to the selected
		// row arrays themselves, so trips that select the same row share the same arrays.
		len = in.readShort() & 0xFFFF;
		Direction direction = classDef.directions[dirIdx];
		direction.startOffsets = new short[(int)len];
		direction.times = new short[(int)len][];
		direction.markers = new byte[(int)len][];
		for(int i = 0; i < len; ++i) {
			direction.startOffsets[i] = in.readShort();
		}
		for(int idx = 0; idx < len; ++idx) {
			int sum = 0;
			byte val;
			// The selector is a sum of signed bytes in which 127 continues the sum, so 127 then 3
			// selects row 130. A sum outside 0 to matrixFirstPtr-1 is reported as a format error.
			do {
				val = in.readByte();
				sum += val;
			} while(val == 127);
			final int source = sum;
			if(source < 0 || source >= matrixFirstPtr) {
				UtilFunctions.throwIoChecked(StringUtils.concat(new StringBuilder("Bledny format strumienia ("), classDef.name, " index)."));
				return;
			}
			direction.times[idx] = matrixMainPointers[source];
			direction.markers[idx] = matrixExtraData[source];
		}
	} // End of readLineTable()


	@Override
	public final void readLineHeader(final DataInputStream in, final ClassDef classDef)
	throws IOException {
		final DataSource dataSource = (DataSource)this.target;
		// The direction count is one unsigned byte. The array is created only when absent, so an
		// existing array must have at least that many slots.
		final int len = in.readByte() & 0xFF;
		if(classDef.directions == null) {
			classDef.directions = new Direction[len];
		}
		for(short i = 0; i < len; ++i) {
			Direction direction = classDef.directions[i];
			if(direction == null) {
				direction = new Direction();
				direction.index = i;
				direction.line = classDef;
				classDef.directions[i] = direction;
			}
			final int strRef = in.readShort() & 0xFFFF;
			// A string ref of zero means the name follows inline as UTF, and its id is looked up
			// by name under category 4; any other ref is itself the id.
			if(strRef == 0) {
				direction.name = in.readUTF();
				direction.nameId = dataSource.indexOf(direction.name, (byte)4);
			} else {
				direction.name = dataSource.getString(strRef);
				direction.nameId = strRef;
			}
		}
		// A block whose size is given by an unsigned short is skipped without being read.
		long readLen = in.readShort() & 0xFFFF;
		final Collator collator = AppUtils.collator;
		Serializer.skip(in, readLen);

		for(short i = 0; i < len; ++i) {
			// For each direction, the stop count sits between two shorts that are read and
			// discarded.
			in.readShort();
			int itemLen = in.readByte() & 0xFF;
			in.readShort();

			final Direction direction = classDef.directions[i];
			// A direction that already has stops makes the method log an error and leave the loop,
			// so the rest of this direction and all later ones stay unread.
			if(direction.stops != null) {
				Asserts.logError(classDef.name, "Reading ERROR 1 line ");
				break;
			}
			direction.stops = new BusStopItem[itemLen];

			for(short j = 0; j < itemLen; ++j) {
				BusStopItem stopItem = new BusStopItem();
				stopItem.index = j;
				stopItem.direction = direction;
				direction.stops[j] = stopItem;

				stopItem.nameId = in.readShort() & 0xFFFF;
				stopItem.name = dataSource.getString(stopItem.nameId);
				stopItem.position = in.readInt();
				// Stop records in this format carry an int position and the raw byte as flags,
				// with no kind field.
				stopItem.flags = in.readByte();
			}
			byte[] lineEnd = new byte[7];
			in.readFully(lineEnd);
			readLen = lineEnd.length;
			if(readLen != lineEnd.length) {
				UtilFunctions.throwIoChecked(StringUtils.concat(new StringBuilder("Bledny format strumienia ("), classDef.name, " index)."));
				return;
			}
			// MultiWrapper.groupCount derives a count from the seven trailing bytes, and that many
			// blocks, each sized by an unsigned short, are skipped.
			final int enumCount = MultiWrapper.groupCount(lineEnd);
			for(int enumLen = 0; enumLen < enumCount; ++enumLen) {
				Serializer.skip(in, in.readShort() & 0xFFFF);
			}
		} // End of for i.
	} // End of readLineHeader()

	public FinalTableReader(int dbMode, Object target) {
		super(dbMode, target);
	}
} // End of FinalTableReader class
