/*
 * Gson reply with the balance figures under "moneyVN": money, sunMoney and allBanlance, all kept
 * as strings.
 */
package com.norrolin.petconsumer.entity;

public class Balance {
    private MoneyVNBean moneyVN;

    public MoneyVNBean getMoneyVN() {
        return moneyVN;
    }

    public static class MoneyVNBean {
        private String money;
        private String sunMoney;
        /**
         * The field name must stay spelled as in the reply key, or Gson leaves it null.
         */
        private String allBanlance;

        public String getMoney() {
            return money;
        }

        public String getSunMoney() {
            return sunMoney;
        }

        public String getAllBanlance() {
            return allBanlance;
        }
    }
}
