package formats;

import app.loader.TimetableStore;
import favorites.AddConnectionCommand;
import favorites.FavoriteItem;
import model.DataSource;
import rules.tree.ChangeRule;
import rules.tree.OrGroup;
import rules.tree.RuleGroup;
import rules.tree.RuleNode;
import rules.tree.SpacedGroup;
import rules.tree.TextRule;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CG.dat format 6, the one written: the favourites also take saved connections, each a tree of
 * rides (1), sequences (2), walks (3) and alternatives (4) in prefix order.
 */
public class FormatV6 extends FormatV4 {

    public FormatV6(int version, DataSource names, TimetableStore store, String timetableVersion, String packageName) {
        super(version, names, store, timetableVersion, packageName);
    }

    @Override
    public FavoriteItem read(int type, String name, DataInputStream in) throws IOException {
        if (type == 5) {
            AddConnectionCommand item = new AddConnectionCommand(readNode(in));
            item.name = name;
            return item;
        }
        return super.read(type, name, in);
    }

    @Override
    public void m(FavoriteItem item, DataOutputStream out) throws IOException {
        if (item instanceof AddConnectionCommand) {
            start(5, item, out);
            writeNode(((AddConnectionCommand) item).connection, out);
        } else {
            super.m(item, out);
        }
    }

    public static void writeNode(RuleNode node, DataOutputStream out) throws IOException {
        int kind = node instanceof TextRule ? 1 : node instanceof SpacedGroup ? 2 : node instanceof ChangeRule ? 3 : 4;
        out.writeByte(kind);
        writeText(node.label, out);
        out.writeBoolean(node.valid);
        out.writeInt(node.weight);
        if (node instanceof TextRule) {
            TextRule ride = (TextRule) node;
            writeText(ride.tag, out);
            out.writeInt(ride.row);
            out.writeInt(ride.column);
            out.writeInt(ride.startIndex);
            out.writeInt(ride.endIndex);
            out.writeInt(ride.rowLimit);
            out.writeInt(ride.score);
            out.writeShort(ride.scale);
            return;
        }
        if (node instanceof ChangeRule) {
            ChangeRule walk = (ChangeRule) node;
            out.writeInt(walk.oldStart);
            out.writeInt(walk.oldEnd);
            out.writeInt(walk.newStart);
            out.writeInt(walk.newEnd);
            out.writeInt(walk.percent);
            out.writeShort(walk.weightA);
            out.writeShort(walk.weightB);
            out.writeShort(walk.divisor);
            return;
        }
        if (node instanceof SpacedGroup) {
            out.writeShort(((SpacedGroup) node).step);
            out.writeShort(((SpacedGroup) node).margin);
        }
        RuleNode[] children = ((RuleGroup) node).children;
        out.writeShort(children.length);
        for (RuleNode child : children) {
            writeNode(child, out);
        }
    }

    public static RuleNode readNode(DataInputStream in) throws IOException {
        int kind = in.readUnsignedByte();
        String label = readText(in);
        boolean valid = in.readBoolean();
        int weight = in.readInt();
        RuleNode node;
        if (kind == 1) {
            node = new TextRule(readText(in), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    in.readInt(), in.readShort());
        } else if (kind == 3) {
            node = new ChangeRule(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readShort(),
                    in.readShort(), in.readShort());
        } else if (kind == 2 || kind == 4) {
            RuleGroup group = kind == 2 ? new SpacedGroup(null, in.readShort(), in.readShort()) : new OrGroup(0, null);
            group.children = new RuleNode[in.readUnsignedShort()];
            for (int i = 0; i < group.children.length; i++) {
                group.children[i] = readNode(in);
                group.children[i].parent = group;
            }
            node = group;
        } else {
            throw new IOException("Unexpected connection type: " + kind);
        }
        node.label = label;
        node.valid = valid;
        node.weight = weight;
        return node;
    }

    private static void writeText(String text, DataOutputStream out) throws IOException {
        out.writeBoolean(text != null);
        if (text != null) {
            out.writeUTF(text);
        }
    }

    private static String readText(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }
}
