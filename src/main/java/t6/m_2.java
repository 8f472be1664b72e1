package t6;

/** The headless fragment that holds a request manager. */
public class m_2 {
}
