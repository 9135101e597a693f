package subscription;

import java.util.ArrayList;
import java.util.Date;

/**
 * The Pro subscription state of an account or device (cmd 17 / 23 reply): whether it is active,
 * whether it renews, its last day and, for a code, the features it unlocks.
 */
public class SubscriptionInfo {

    public boolean active;
    public boolean renewable;
    public Date endDate;
    public ArrayList features;
    /** Names of the devices on the account, offered for removal when too many are in use. */
    public ArrayList deviceNames;
}
