package click

/**
 * The sheet form `TranslateClickListener(dialog, question, adapter, kind)` of ContentActionClickListener
 * is the report button of a list row's actions sheet: the dispatcher's branches 3 (Most Popular),
 * 5 (favorites), 8 (search) and 11 (Rising, Fresh, category and user lists) take exactly these
 * arguments, close the sheet and ask before reporting the question.
 */
typealias TranslateClickListener = app.click.ClickDispatcher
