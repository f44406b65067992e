package unnamed;

/**
 * The tiers of group membership: their names and what each costs in Ken.
 */
final class RewardTiers {
    static String[] names = {"VIP 1", "VIP 2", "VIP 3"};
    static long[] amounts = {1000, 5000, 20000};
}
