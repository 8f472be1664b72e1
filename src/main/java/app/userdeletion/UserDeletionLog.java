/*
 * Supplies the user-deletion log messages for UserDeletionHandler, each starting with its tag and
 * chosen by a variant fixed at construction. Variants 0 to 3 cover the deleteUser request flow, 4
 * and 5 the data clearing, and 6 and 7 the flush and reset. The default covers the delete API
 * call.
 */
package app.userdeletion;

import functions.MessageSupplier;
public final class UserDeletionLog implements MessageSupplier {
    public final int variant;
    public final UserDeletionHandler user;

    public UserDeletionLog(UserDeletionHandler user, int variant) {
        this.variant = variant;
        this.user = user;
    }

    /**
     * Variants 5 and 7 are the ones UserDeletionHandler logs together with a caught throwable, so
     * their text ends at the method name. fetchDeleteUserResponse passes 8, which has no case of
     * its own and lands in the default, as does any value above 8 or below 0.
     */
    @Override
    public final Object invoke() {
        int i = this.variant;
        UserDeletionHandler userDeletionHandler = this.user;
        String str;
        StringBuilder stringBuilder;
        switch (i) {
            case 0:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" deleteUser(): User Deletion process started");
                return stringBuilder.toString();
            case 1:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" deleteUser(): SDK is disabled / User Not Registered");
                return stringBuilder.toString();
            case 2:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" deleteUser(): User deletion is already in progress, discarding this request");
                return stringBuilder.toString();
            case 3:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" deleteUser(): ");
                return stringBuilder.toString();
            case 4:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" clearData(): Clearing User Data");
                return stringBuilder.toString();
            case 5:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" clearData(): ");
                return stringBuilder.toString();
            case 6:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" flushAndResetData(): Flushing and Resetting User Data");
                return stringBuilder.toString();
            case 7:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" flushAndResetData(): ");
                return stringBuilder.toString();
            default:
                str = userDeletionHandler.tag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" deleteUser(): Calling Delete User API");
                return stringBuilder.toString();
        }
    }
}
