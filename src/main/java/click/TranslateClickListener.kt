package click

/**
 * The name the lists give ClickDispatcher's forms: `TranslateClickListener(holder, adapter,
 * question, kind)` is a row's translate label (kinds 2 Most Popular, 6 ContentFeedAdapter), and
 * `TranslateClickListener(dialog, question, adapter, kind)` is the report button of a list row's
 * actions sheet (ContentActionClickListener: branches 3 Most Popular, 5 favorites, 8 search and 11
 * Rising, Fresh, category and user lists, which close the sheet and ask before reporting).
 */
typealias TranslateClickListener = app.click.ClickDispatcher
