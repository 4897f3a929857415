package dialogcontract;

/** The full-screen drama notification's screen, as its presenter holds it. */
public interface NotificationView {
}
