/*
 * Holds a user's account and profile data as public strings on top of EntityBase. It can be filled
 * by two full constructors that take their arguments in different orders, or left empty and
 * assigned field by field. Balances, points and counts are all text, so any arithmetic needs
 * parsing first.
 */
package com.obsavo.bean;

public class User extends EntityBase{
	public String user_id;
	public String user_name;
	public String nice_name;
	public String level;
	public String points;
	/**
	 * Money amounts such as balance and forzen_money are strings, so they must be parsed before
	 * comparing or summing.
	 */
	public String balance;
	public String forzen_money;
	public String security_email;
	public String security_mobile;
	public String idcard;
	public String  security_card;
	public String real_name;
	public String sex;
	public String birthday;
	public String avatar;
	public String points_count;
	public String  qrcodeimg;
	public String case_flow;
	//bank_name	银行名称
	public String bank_name;
	//agent	是否代理
	public String agent;
	public String bank_card;
	/**
	 * Takes bank_card first and bank_name last, and has no agent parameter. Because every
	 * parameter is a string, overloads are chosen only by count: 20 arguments reach this
	 * constructor and 21 reach the other. A caller that mixes up the two orders still compiles but
	 * puts bank_card into user_id.
	 */
	public User(String bank_card, String user_id, String user_name,
			String nice_name, String level, String points, String balance,
			String forzen_money, String security_email,
			String security_mobile, String idcard,String security_card, String real_name,
		  String sex,String birthday, String avatar,
			String points_count, String qrcodeimg, String case_flow,String bank_name) {
		super();
		this.bank_card = bank_card;
		this.user_id = user_id;
		this.user_name = user_name;
		this.nice_name = nice_name;
		this.level = level;
		this.points = points;
		this.balance = balance;
		this.forzen_money = forzen_money;
		this.security_email = security_email;
		this.security_mobile = security_mobile;
		this.idcard=idcard;
		this.security_card = security_card;
		this.real_name = real_name;
		this.sex = sex;
		this.birthday	 = birthday	;
		this.avatar = avatar;
		this.points_count = points_count;
		this.qrcodeimg = qrcodeimg;
		this.case_flow = case_flow;
		this.bank_name = bank_name;
	}

	/**
	 * Runs the superclass constructor and leaves every field here null.
	 */
	public User() {
		super();
	}

	/**
	 * Takes 21 strings in a different order from the 20-argument constructor: user_id comes first,
	 * bank card follows security card, and agent comes last after bank name. For example, the 12th
	 * argument lands in bank_card here, while in the other constructor the 12th is security_card.
	 */
	public User(String userId, String userName, String niceName, String level,
				String points, String balance, String forzenMoney,
				String securityEmail, String securityMobile,  String idcard, 	String securityCard
			, String bankcard, String realName, String sex,
				String birthday, String avatar, String pointsCount,
				String qrcodeimg, String caseFlow, String bankName, String agent) {
		super();
		user_id = userId;
		user_name = userName;
		nice_name = niceName;
		this.level = level;
		this.points = points;
		this.balance = balance;
		forzen_money = forzenMoney;
		security_email = securityEmail;
		security_mobile = securityMobile;
		this.idcard = idcard;
		security_card = securityCard;
		this.bank_card = bankcard;
		real_name = realName;
		this.sex = sex;
		this.birthday = birthday;
		this.avatar = avatar;
		points_count = pointsCount;
		this.qrcodeimg = qrcodeimg;
		case_flow = caseFlow;
		bank_name = bankName;
		this.agent = agent;
	}
}
