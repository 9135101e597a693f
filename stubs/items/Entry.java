// Stand-in for the item type of a merged library list reader (SafeParcelReader.getItemAt); nothing reads its members.
package items;

public class Entry {
}
