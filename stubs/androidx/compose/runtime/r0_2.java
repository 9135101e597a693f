// Stand-in for the Compose runtime's shrunk SlotTable: a holds its source information groups.
package androidx.compose.runtime;

import java.util.ArrayList;

public class r0_2 {
    public ArrayList a;
}
