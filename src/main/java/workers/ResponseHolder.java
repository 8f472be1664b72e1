package workers;

public interface ResponseHolder {
    /**
     * True while the database's last task left a transaction open, so its worker keeps the
     * database.
     */
    boolean isCompleted();
}
