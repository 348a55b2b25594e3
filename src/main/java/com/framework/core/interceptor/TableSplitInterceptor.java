/*
 * Hibernate interceptor that fills placeholders in SQL and writes audit data for tables that have
 * a history config. Save, flush-dirty and delete events all call doTableHis with operation type 1,
 * 2 or 3. doTableHis copies the entity into a matching history entity and, for updates, writes one
 * change record per modified column. Insert copies wait in entityMap until postFlush, which copies
 * the entity onto them again and saves them. The constructor is private, so entityMap is state
 * shared by every caller of INSTANCE.
 */
package com.framework.core.interceptor;

import com.framework.core.SysContexts;
import com.framework.core.base.TableSplitRule;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysTableHisConfCache;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.tablehis.vo.SysTableHisConf;
import com.framework.core.tablehis.vo.SysTableHisRecord;
import com.framework.core.util.BeanUtils;
import com.framework.core.util.DateUtil;
import com.framework.core.util.ThreadLocalUtil;
import com.framework.core.util.impl.SysConfig;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.hibernate.EmptyInterceptor;
import org.hibernate.EntityMode;
import org.hibernate.Interceptor;
import org.hibernate.Session;
import org.hibernate.dialect.Dialect;
import org.hibernate.impl.SessionFactoryImpl;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.type.LiteralType;
import org.hibernate.type.TimestampType;
import org.hibernate.type.Type;

public class TableSplitInterceptor extends EmptyInterceptor {
	private static final long serialVersionUID = 4891533317047240043L;
	/**
	 * Singleton; the constructor is private, so all use goes through this shared instance.
	 */
	public static final Interceptor INSTANCE = new TableSplitInterceptor();
	/**
	 * Matches a word in braces, e.g. {yyyyMM}, and captures the name inside.
	 */
	private static final Pattern SPLIT_PATTERN = Pattern.compile("\\{(\\w+)\\}");
	/**
	 * Pending insert histories keyed by the entity; doTableHis fills it for type 1 and postFlush
	 * drains it.
	 */
	private ConcurrentHashMap<Object, Object> entityMap = new ConcurrentHashMap<Object, Object>();

	private TableSplitInterceptor() {
	}

	public String onPrepareStatement(String sql) {
		// 分表：{yyyyMM} 等占位符换成 getEntityManager(map) 给出的值
		Matcher matcher = SPLIT_PATTERN.matcher(sql);
		StringBuffer buffer = new StringBuffer();
		// Each placeholder name is looked up in the thread-local store. A null lookup puts the
		// original {name} text back, so unknown placeholders pass through unchanged.
		// quoteReplacement keeps any $ or \ in values literal.
		while (matcher.find()) {
			Object value = ThreadLocalUtil.get(matcher.group(1));
			matcher.appendReplacement(buffer, Matcher.quoteReplacement(value == null ? matcher.group() : value.toString()));
		}
		return matcher.appendTail(buffer).toString();
	}

	@Override
	public boolean onSave(Object entity, Serializable id, Object[] state,
			String[] propertyNames, Type[] types) {
		// 分表历史的处理（1：新增）
		doTableHis(entity, id, state, null, propertyNames, types, 1);

		return super.onSave(entity, id, state, propertyNames, types);
	}

	@Override
	public boolean onFlushDirty(Object entity, Serializable id,
			Object[] currentState, Object[] previousState,
			String[] propertyNames, Type[] types) {
		// 分表历史的处理（2：更新）
		doTableHis(entity, id, currentState, previousState, propertyNames,
				types, 2);
		return super.onFlushDirty(entity, id, currentState, previousState,
				propertyNames, types);
	}

	@Override
	public void onDelete(Object entity, Serializable id, Object[] state,
			String[] propertyNames, Type[] types) {

		// 分表历史的处理（3：删除）
		doTableHis(entity, id, null, state, propertyNames, types, 3);
		super.onDelete(entity, id, state, propertyNames, types);
	}

	public void postFlush(Iterator entities) {
		// 新增的历史记录在flush后保存（实体此时已有主键）
		List<Object> hisList = new ArrayList<Object>();
		while (entities.hasNext()) {
			Object entity = entities.next();
			// remove means each pending history is saved once; entities without a pending history
			// are skipped.
			Object his = entityMap.remove(entity);
			if (his != null) {
				try {
					// Copying again after the flush brings the generated id, and any changes made
					// since onSave, into the history object.
					BeanUtils.copyProperties(his, entity);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				hisList.add(his);
			}
		}
		if (!hisList.isEmpty()) {
			Session session = SysContexts.getEntityManager();
			for (Object his : hisList) {
				session.save(his);
			}
			// Rows saved here come after Hibernate's own flush, so this explicit flush writes
			// them.
			session.flush();
		}
	}

	public void doTableHis(Object entity, Serializable id,
			Object[] currentState, Object[] previousState,
			String[] propertyNames, Type[] types, int opType) {
		// The config cache is looked up by the lowercased mapped table name, so its keys must be
		// lowercase.
		AbstractEntityPersister classMetadata = (AbstractEntityPersister) SysContexts
				.getClassMetadata(entity.getClass());
		// 获得表名（小写）
		String tableName = classMetadata.getTableName().toLowerCase();

		// 不需要分表历史，则返回
		SysTableHisConf sysTableHisConf = (SysTableHisConf) CacheFactory.get(
				SysTableHisConfCache.class, tableName);
		// Tables without a config get neither a history copy nor a change log.
		if (sysTableHisConf == null) {
			return;
		}
		// 操作日期
		Date now = new Date();

		Map<String, String> map = new HashMap<String, String>();
		map.put("yyyyMM", TableSplitRule.yyyyMM());// 月
		// History and change records are saved through a session obtained with the current month
		// under key yyyyMM, the same name the {yyyyMM} placeholder uses.
		Session session = SysContexts.getEntityManager(map);

		// 生成批次号
		String nowStr = DateUtil.formatDate(now, DateUtil.DATETIME12_FORMAT2);
		Random rd = new Random();
		// The batch id is the formatted time followed by an unpadded random 0 to 999, so suffix 7
		// adds one digit and 123 adds three. Parsing needs the formatted date to be all digits.
		// Every change record from one call shares this id.
		long batchId = Long.parseLong(nowStr + rd.nextInt(1000));
		// 历史Id
		long hisId = 0L;
		// 获得当前操作人
		BaseUser baseUser = SysContexts.getCurrentOperator();
		// -1 marks that there is no current operator.
		long opId = -1;
		if (baseUser != null) {
			opId = baseUser.getOperId();
		}
		// 添加历史纪录（配置类型为1或3）
		if (1 == sysTableHisConf.getType()
				|| 3 == sysTableHisConf.getType()) {

			// 建立历史实体对象
			String name = entity.getClass().getName();
			name.lastIndexOf(".");
			// The history class is the entity's full class name plus His, so it sits in the same
			// package. A missing class ends in a RuntimeException.
			String entityName = name + "His";
			Object ob = null;
			try {
				Class clazz = Class.forName(entityName);
				// Requires a public no-arg constructor.
				ob = clazz.newInstance();

				BeanUtils.copyProperties(ob, entity);

				// 这些字段用反射来赋值
				try {
					// 反射获得方法
					Method opIdMethod = clazz.getMethod("setHisOpId",
							new Class[] { long.class });
					Method opDateMethod = clazz.getMethod("setHisCreateDate",
							new Class[] { Date.class });
					Method opTypeMethod = clazz.getMethod("setHisOpType",
							new Class[] { int.class });

					// 执行
					opIdMethod.invoke(ob, opId);
					opDateMethod.invoke(ob, now);
					opTypeMethod.invoke(ob, opType);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}

				// 如果是新增 就存到map中
				if (1 == opType) {
					// The map is keyed by the entity itself, so the lookup in postFlush depends on
					// the entity's equals and hashCode.
					entityMap.put(entity, ob);
				}
				// 否则直接保存
				else {
					// 历史记录保存
					hisId = (Long) session.save(ob);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		// 添加日志纪录（配置类型为2或3，且为有旧值的更新操作）
		if ((2 == sysTableHisConf.getType() || 3 == sysTableHisConf
				.getType()) && opType == 2 && previousState != null) {
			// The default factory's dialect is used only to render literal values below.
			SessionFactoryImpl sessionFactory = (SessionFactoryImpl) SysConfig
					.getInstance().getHibernateFactory("DB_DEFAULT");
			Dialect dialect = sessionFactory.getDialect();

			for (int i = 0; i < currentState.length; i++) {
				// A record is written for each property whose type reports a difference. A
				// property mapped to several columns gets its column names joined with commas.
				boolean diff = !types[i].isEqual(previousState[i],
						currentState[i], EntityMode.POJO);
				if (diff) {
					SysTableHisRecord sysTableHisRecord = new SysTableHisRecord();
					sysTableHisRecord.setHisId(hisId);
					sysTableHisRecord.setTableName(tableName);
					sysTableHisRecord.setTableIdName(StringUtils.join(
							classMetadata.getIdentifierColumnNames(), ","));
					sysTableHisRecord.setTableIdValue(classMetadata
							.getIdentifier(entity, EntityMode.POJO) + "");
					sysTableHisRecord.setCloumnName(StringUtils.join(
							classMetadata
									.getPropertyColumnNames(propertyNames[i]),
							","));
					// 如果是字面量类型
					if (types[i] instanceof LiteralType) {
						LiteralType type = (LiteralType) types[i];

						// 时间戳类型，新值按毫秒进位到秒
						if (type instanceof TimestampType) {

							// Timestamp values that are not Dates fall back to toString.
							if (!(previousState[i] instanceof Date)) {
								// 获得旧值
								if (previousState[i] != null) {
									sysTableHisRecord.setOldValue(previousState[i].toString());
								}
								// 获得新值
								if (currentState[i] != null) {
									sysTableHisRecord.setNewValue(currentState[i].toString());
								}
							} else {
								// 获得旧值
								if (previousState[i] != null) {
									sysTableHisRecord.setOldValue(DateUtil
											.formatDate(
													(Date) previousState[i],
													DateUtil.DATETIME12_FORMAT));
								}
								if (currentState[i] != null) {
									Date value = (Date) currentState[i];
									Timestamp ts = Timestamp.class
											.isInstance(value) ? (Timestamp) value
											: new Timestamp(value.getTime());
									// 获得纳秒
									int nanos = ts.getNanos();
									// 如果达到500毫秒
									if (nanos / 500000000 == 1) {
										// 进一秒
										Calendar calendar = Calendar
												.getInstance();
										calendar.setTime(value);
										calendar.add(Calendar.SECOND, 1);
										value = calendar.getTime();
									}
									sysTableHisRecord.setNewValue(DateUtil.formatDate(value,
											DateUtil.DATETIME12_FORMAT));
								}
							}
						} else {

							try {
								// 获得旧值
								if (previousState[i] != null) {
									// The quotes are stripped from the SQL literal form, so 'abc'
									// is stored as abc.
									sysTableHisRecord
											.setOldValue(type
													.objectToSQLString(
															previousState[i],
															dialect).replaceAll(
															"'", ""));
								}
								// 获得新值
								if (currentState[i] != null) {
									sysTableHisRecord
											.setNewValue(type
													.objectToSQLString(
															currentState[i],
															dialect).replaceAll(
															"'", ""));
								}
							} catch (Exception e) {
								// 获得旧值
								if (previousState[i] != null) {
									// Any failure while rendering the literal falls back to
									// toString for both values.
									sysTableHisRecord.setOldValue(previousState[i].toString());
								}
								// 获得新值
								if (currentState[i] != null) {
									sysTableHisRecord.setNewValue(currentState[i].toString());
								}
							}
						}
					} else {
						// 获得旧值
						if (previousState[i] != null) {
							sysTableHisRecord.setOldValue(previousState[i]
									.toString());
						}
						// 获得新值
						if (currentState[i] != null) {
							sysTableHisRecord.setNewValue(currentState[i]
									.toString());
						}
					}

					// 设置批次号
					sysTableHisRecord.setBatchId(batchId);
					// 设置操作人
					sysTableHisRecord.setOpId(opId);
					// 操作日期
					sysTableHisRecord.setCreateDate(now);
					// 保存日志记录
					session.save(sysTableHisRecord);
				}
			}
		}
	}
}
