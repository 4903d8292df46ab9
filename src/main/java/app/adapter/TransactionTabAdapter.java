/*
 * Supplies five fixed transaction-history tabs. Each position maps to a display title, and also to
 * a type code and name that are passed into a new TransactionHistoryFragment.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragment.TransactionHistoryFragment;
import model.Transaction;

import java.util.ArrayList;

public class TransactionTabAdapter extends FragmentStatePagerAdapter {
  private ArrayList<Transaction> transactions = new ArrayList<>();

  public TransactionTabAdapter(FragmentManager fm,
                               ArrayList<Transaction> transactions) {
    super(fm);
    this.transactions = transactions;
  }

  @Override
  public int getCount() {
    // Fixed at five to match cases 0 to 4 in both switches; any other position yields null.
    return 5;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    String tabName;
    switch (position) {
      case 0:
        tabName = "All ";
        break;
      case 1:
        tabName = "Winnings";
        break;
      case 2:
        tabName = "Deposit";
        break;
      case 3:
        tabName = "Withdraw";
        break;
      case 4:
        tabName = "Bouns";
        break;
      default:
        return null;
    }

    return tabName;
  }

  @Override
  public Fragment getItem(int position) {
    String type;
    String tabName;

    // Type codes differ from the tab titles, e.g. position 3 shows Withdraw but passes
    // WITHDRAW_REQUEST, and position 4 passes BONUS as both type and name.
    switch (position) {

      case 0:
        type = "ALL";
        tabName = "All";
        break;
      case 1:
        type = "WINNING_AMOUNT";
        tabName = "Winnings";
        break;


      case 2:
        type = "DEPOSIT";
        tabName = "Deposit";
        break;
      case 3:
        type = "WITHDRAW_REQUEST";
        tabName = "Withdraw";

        break;
      case 4:
        type = "BONUS";
        tabName = "BONUS";

        break;
      default:
        return null;
    }

    // A new fragment instance is built on each call; the state pager adapter decides when to ask
    // again.
    return TransactionHistoryFragment.newInstance(type, tabName);
  }
}
